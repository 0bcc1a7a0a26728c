/*
 * Declares an empty class marked deprecated and visible for testing, with no members.
 */
package fi.dy.masa.litematica.compat.iris;

import com.google.common.annotations.VisibleForTesting;

@Deprecated
@VisibleForTesting
public class IrisCompat
{
}
