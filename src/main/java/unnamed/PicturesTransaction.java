/*
 * Wraps one picture entity and its DAO in a Function1. Given an SQLiteConnection, it deletes (kind
 * 0), inserts (kind 1) or updates (any other kind) that picture and returns the DAO call's result.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.entity.EntityPicture;

import kotlin.jvm.functions.Function1;

public final class PicturesTransaction implements Function1 {
    public final int kind;
    public final DaoPictures_Impl dao;
    public final EntityPicture picture;

    public PicturesTransaction(DaoPictures_Impl daoPictures_Impl, EntityPicture entityPicture, int i) {
        this.kind = i;
        this.dao = daoPictures_Impl;
        this.picture = entityPicture;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        EntityPicture entityPicture = this.picture;
        DaoPictures_Impl daoPictures_Impl = this.dao;
        // The connection cast comes before the switch, so a wrong argument type throws for every
        // kind and no DAO method runs.
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        // Unlike the goals-records wrapper, here kind 0 deletes and kind 1 inserts, so kind
        // numbers cannot be shared between the two classes.
        switch (i) {
            case 0:
                return DaoPictures_Impl.deletePicture(daoPictures_Impl, entityPicture, sQLiteConnection);
            case 1:
                return DaoPictures_Impl.insertPicture(daoPictures_Impl, entityPicture, sQLiteConnection);
            default:
                return DaoPictures_Impl.updatePicture(daoPictures_Impl, entityPicture, sQLiteConnection);
        }
    }
}
