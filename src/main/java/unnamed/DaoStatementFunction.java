/*
 * A Function1 that receives a SQLiteConnection and runs one DAO statement with four stored values.
 * Which DAO runs depends only on which constructor built the object. The categories and pictures
 * paths share the same fields and argument order.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;

import kotlin.jvm.functions.Function1;

public final class DaoStatementFunction implements Function1 {

    public final int selector;
    public final Integer first;
    public final Integer second;
    public final String third;
    public final Integer fourth;

    /**
     * The signature (Integer, String, Integer, Integer) sets selector 0. The String is the second
     * parameter but is stored as third, so new DaoStatementFunction(5, "x", 7, 9) gives first 5,
     * second 7, third "x" and fourth 9.
     */
    public DaoStatementFunction(Integer first, String third, Integer second, Integer fourth) {
        this.selector = 0;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * The signature (Integer, Integer, String, Integer) sets selector 1. Swapping the String and
     * the second Integer at a call site therefore switches between the categories and pictures
     * statements.
     */
    public DaoStatementFunction(Integer first, Integer second, String third, Integer fourth) {
        this.selector = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        Integer fourth = this.fourth;
        // Both branches pass first, second, third and fourth in that order and return the DAO
        // method's result as the function's value.
        switch (i) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                String third = this.third;
                Integer second = this.second;
                Integer first = this.first;
                return DaoCategories_Impl.runCategoryStatement(first, second, third, fourth, connection);
            }
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                String third = this.third;
                Integer second = this.second;
                Integer first = this.first;
                return DaoPictures_Impl.recordSyncWithName(first, second, third, fourth, connection);
            }
        }
    }
}
