/*
 * Captures a DaoPictures_Impl and a list of pictures, so a later call with an SQLite connection
 * inserts, deletes or updates that list, with the operation fixed by kind at construction.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PicturesDaoFunction implements Function1 {
    // Selects which picture operation invoke() runs on the given connection.
    public final int kind;
    public final DaoPictures_Impl dao;
    /**
     * Held by reference without copying, so changes made to this list before invoke() runs are
     * what the DAO receives.
     */
    public final List pictures;

    public PicturesDaoFunction(DaoPictures_Impl dao, List pictures, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.pictures = pictures;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 inserts, 1 deletes, and any other value updates.
        switch (this.kind) {
            case 0:
                return DaoPictures_Impl.insertPictures(this.dao, this.pictures, (SQLiteConnection) obj);
            case 1:
                return DaoPictures_Impl.deletePictureList(this.dao, this.pictures, (SQLiteConnection) obj);
            default:
                return DaoPictures_Impl.updatePictures(this.dao, this.pictures, (SQLiteConnection) obj);
        }
    }
}
