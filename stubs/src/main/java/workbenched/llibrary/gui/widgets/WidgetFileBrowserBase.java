// Replacement of the workbenched.llibrary class of this name: a list of the sub-directories and chosen files of a
// directory, which can be browsed down from a root directory and back up to it, never above it.
package workbenched.llibrary.gui.widgets;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import workbenched.llibrary.gui.interfaces.ISelectionListener;

public abstract class WidgetFileBrowserBase extends WidgetListBase<WidgetFileBrowserBase.DirectoryEntry, WidgetDirectoryEntry>
{
    private final Path rootDirectory;
    private Path currentDirectory;

    // The browser starts in startDirectory when it lies within rootDirectory, else in rootDirectory.
    protected WidgetFileBrowserBase(int x, int y, int width, int height, Path rootDirectory, @Nullable Path startDirectory,
            @Nullable ISelectionListener<DirectoryEntry> selectionListener)
    {
        super(x, y, width, height, selectionListener);
        this.rootDirectory = rootDirectory.toAbsolutePath().normalize();
        this.currentDirectory = this.clampToRoot(startDirectory);
    }

    protected abstract boolean isFileListed(Path file);

    public Path getCurrentDirectory()
    {
        return this.currentDirectory;
    }

    private Path clampToRoot(@Nullable Path dir)
    {
        Path path = dir != null ? dir.toAbsolutePath().normalize() : this.rootDirectory;
        return path.startsWith(this.rootDirectory) ? path : this.rootDirectory;
    }

    protected void switchToDirectory(Path dir)
    {
        this.currentDirectory = this.clampToRoot(dir);

        if (this.getSelectedEntry() != null)
        {
            this.setSelectedEntry(null);
        }

        this.scroll = 0;
        this.refreshEntries();
    }

    // The parent entry (below the root only), then the directories, then the listed files, each group by name.
    @Override
    protected List<DirectoryEntry> getAllEntries()
    {
        List<DirectoryEntry> entries = new ArrayList<>();

        if (!this.currentDirectory.equals(this.rootDirectory))
        {
            entries.add(new DirectoryEntry(DirectoryEntryType.PARENT, this.currentDirectory, ".."));
        }

        Comparator<Path> order = Comparator.comparing((Path path) -> !Files.isDirectory(path))
                .thenComparing(path -> path.getFileName().toString(), String.CASE_INSENSITIVE_ORDER);

        try (Stream<Path> stream = Files.list(this.currentDirectory))
        {
            stream.filter(path -> Files.isDirectory(path) || this.isFileListed(path)).sorted(order).forEach(path -> entries.add(new DirectoryEntry(
                    Files.isDirectory(path) ? DirectoryEntryType.DIRECTORY : DirectoryEntryType.FILE, this.currentDirectory, path.getFileName().toString())));
        }
        catch (IOException ignored)
        {
            // A directory that cannot be read (or no longer exists) lists nothing more.
        }

        return entries;
    }

    @Override
    protected WidgetDirectoryEntry createListEntryWidget(int x, int y, int width, int height, DirectoryEntry entry)
    {
        return new WidgetDirectoryEntry(x, y, width, height, entry);
    }

    @Override
    protected void onEntryClicked(DirectoryEntry entry)
    {
        if (entry.getType() == DirectoryEntryType.FILE)
        {
            this.setSelectedEntry(entry);
        }
        else
        {
            this.switchToDirectory(entry.getFullPath());
        }
    }

    // BACKSPACE goes up one directory, as the parent entry does.
    @Override
    public boolean onKeyTyped(int keyCode)
    {
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE)
        {
            this.switchToDirectory(this.currentDirectory.getParent());
            return true;
        }

        return super.onKeyTyped(keyCode);
    }

    public enum DirectoryEntryType
    {
        DIRECTORY,
        FILE,
        PARENT
    }

    public static class DirectoryEntry
    {
        private final DirectoryEntryType type;
        private final Path directory;
        private final String name;

        public DirectoryEntry(DirectoryEntryType type, Path directory, String name)
        {
            this.type = type;
            this.directory = directory;
            this.name = name;
        }

        public DirectoryEntryType getType()
        {
            return this.type;
        }

        public String getName()
        {
            return this.name;
        }

        // For the parent entry ("..") this is the directory above.
        public Path getFullPath()
        {
            return this.directory.resolve(this.name).normalize();
        }

        @Override
        public boolean equals(Object o)
        {
            return o instanceof DirectoryEntry e && e.type == this.type && e.directory.equals(this.directory) && e.name.equals(this.name);
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(this.type, this.directory, this.name);
        }
    }
}
