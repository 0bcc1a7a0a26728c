/*
 * Carries the Metadata compound of a schematic file. readFromTag fills every field when a file is
 * loaded, and createEmptySchematic sets name, author and times for new schematics. writeToTag
 * returns an open builder, so the schematic can append its region count, total volume and
 * enclosing size before building. The description has no setter and is only carried through from
 * the file it was read from.
 */
package fi.dy.masa.litematica.schematic;

import net.kyori.adventure.nbt.CompoundBinaryTag;

/**
 * The Metadata compound of a schematic file. Region count, volume and enclosing size are worked
 * out from the regions when the file is written, so they are not kept here.
 */
public class SchematicMetadata
{
    /**
     * Strings start empty and numbers at zero, and the same values are written until a setter or
     * readFromTag changes them.
     */
    private String name = "";
    private String author = "";
    private String description = "";
    /**
     * This count is read and written as it is and never worked out from the blocks here.
     */
    private int totalBlocks;
    private long timeCreated;
    private long timeModified;

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAuthor()
    {
        return this.author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public int getTotalBlocks()
    {
        return this.totalBlocks;
    }

    public void setTotalBlocks(int totalBlocks)
    {
        this.totalBlocks = totalBlocks;
    }

    public void setTimeCreated(long timeCreated)
    {
        this.timeCreated = timeCreated;
    }

    public void setTimeModifiedToNow()
    {
        // Wall-clock milliseconds, the same unit as TimeCreated.
        this.timeModified = System.currentTimeMillis();
    }

    void readFromTag(CompoundBinaryTag tag)
    {
        // Missing keys read as the library's defaults: an empty string for text and 0 for numbers.
        this.name = tag.getString("Name");
        this.author = tag.getString("Author");
        this.description = tag.getString("Description");
        this.totalBlocks = tag.getInt("TotalBlocks");
        this.timeCreated = tag.getLong("TimeCreated");
        this.timeModified = tag.getLong("TimeModified");
    }

    CompoundBinaryTag.Builder writeToTag()
    {
        // The keys match those readFromTag reads, so a read followed by a write keeps every field.
        return CompoundBinaryTag.builder()
                .putString("Name", this.name)
                .putString("Author", this.author)
                .putString("Description", this.description)
                .putInt("TotalBlocks", this.totalBlocks)
                .putLong("TimeCreated", this.timeCreated)
                .putLong("TimeModified", this.timeModified);
    }
}
