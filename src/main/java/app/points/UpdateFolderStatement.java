package app.points;

import V1.D_2;
import V1.x_2;

public final class UpdateFolderStatement extends D_2 {
    public UpdateFolderStatement(x_2 database) {
        super(database);
    }

    @Override
    public String b() {
        // Placeholder order is icon, colorName, folderId, and callers must bind in that order.
        return "UPDATE points SET icon =?, colorName =? WHERE folderId =?";
    }
}
