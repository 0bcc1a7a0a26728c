// Replacement of the workbenched.llibrary enum of this name: which layers of a schematic are rendered.
package workbenched.llibrary.util;

public enum LayerMode
{
    ALL,
    SINGLE_LAYER
}
