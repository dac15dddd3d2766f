package com.jalrora.gastosdiarios4.database

import android.util.Log
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.Functions
import java.util.Random

class FillDatabase : Services() {

    private val TAG = FillDatabase::class.java.simpleName

    private val functions: Functions
    private val database: AppDB

    // Categories
    //......................................................................................................................
    private lateinit var accountCash: EntityAccount
    private lateinit var categorySales: EntityCategory
    //......................................................................................................................

    private fun createMonthlyIncomes(year: Int, month: Int) {

        Log.i(TAG, "createMonthlyIncomes()")

        // All 46 entries use "+", the same account and the same category, spread over days 1 to 30
        // (day 31 is never used). Together they total 83650.
        add(3800.0, "+", year, month, 1, accountCash, categorySales, null);
        add(1700.0, "+", year, month, 1, accountCash, categorySales, null);
        add(1200.0, "+", year, month, 2, accountCash, categorySales, null);
        add(2500.0, "+", year, month, 3, accountCash, categorySales, null);
        add(3560.0, "+", year, month, 3, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 4, accountCash, categorySales, null);
        add(1600.0, "+", year, month, 5, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 6, accountCash, categorySales, null);
        add(2280.0, "+", year, month, 6, accountCash, categorySales, null);
        add( 600.0, "+", year, month, 7, accountCash, categorySales, null);
        add(1200.0, "+", year, month, 8, accountCash, categorySales, null);
        add( 400.0, "+", year, month, 9, accountCash, categorySales, null);
        add(1100.0, "+", year, month, 10, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 11, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 12, accountCash, categorySales, null);
        add( 700.0, "+", year, month, 13, accountCash, categorySales, null);
        add(2790.0, "+", year, month, 13, accountCash, categorySales, null);
        add(1300.0, "+", year, month, 14, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 15, accountCash, categorySales, null);
        add(1300.0, "+", year, month, 16, accountCash, categorySales, null);
        add( 400.0, "+", year, month, 17, accountCash, categorySales, null);
        add(2650.0, "+", year, month, 17, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 18, accountCash, categorySales, null);
        add(5750.0, "+", year, month, 18, accountCash, categorySales, null);
        add( 600.0, "+", year, month, 19, accountCash, categorySales, null);
        add(8900.0, "+", year, month, 19, accountCash, categorySales, null);
        add( 700.0, "+", year, month, 20, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 20, accountCash, categorySales, null);
        add( 400.0, "+", year, month, 20, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 21, accountCash, categorySales, null);
        add(2840.0, "+", year, month, 21, accountCash, categorySales, null);
        add(1860.0, "+", year, month, 21, accountCash, categorySales, null);
        add(1900.0, "+", year, month, 22, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 23, accountCash, categorySales, null);
        add(1500.0, "+", year, month, 23, accountCash, categorySales, null);
        add(3400.0, "+", year, month, 23, accountCash, categorySales, null);
        add( 900.0, "+", year, month, 24, accountCash, categorySales, null);
        add(4960.0, "+", year, month, 24, accountCash, categorySales, null);
        add(2780.0, "+", year, month, 24, accountCash, categorySales, null);
        add( 600.0, "+", year, month, 25, accountCash, categorySales, null);
        add(6580.0, "+", year, month, 25, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 26, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 27, accountCash, categorySales, null);
        add(1300.0, "+", year, month, 28, accountCash, categorySales, null);
        add(1200.0, "+", year, month, 29, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 30, accountCash, categorySales, null);
    }

    private fun createPictures() {

        val listMovements = database.daoMovements().all

        // Guards the random pick below, because nextInt(0) throws IllegalArgumentException when
        // there are no movements, so nothing is inserted then.
        if (listMovements.isNotEmpty()) {

            val listPictures = ArrayList<EntityPicture>()
            // Unseeded, so the spread of pictures over movements differs on every run.
            val random = Random()

            // The range is inclusive, so exactly 20 pictures are built.
            for (i in 0..19) {

                val codePicture: String = "picture_" + functions.transferCode
                // The file name is the same string as the picture code.
                val nameFile: String = codePicture
                // Picks are drawn with replacement, so one movement can get several pictures and
                // others none. The !! throws if a loaded movement has a null pk_movement.
                val fkMovement: Int =
                    listMovements[random.nextInt(listMovements.size)].pk_movement!!

                listPictures.add(getEntityPicture(nameFile, fkMovement))
            }

            val daoPictures = database.daoPictures()
            // All pictures are inserted in one call after the loop, so a failure inside the loop
            // inserts none of them.
            daoPictures.insertAll(listPictures)
        }
    }
    
}
