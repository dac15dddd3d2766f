/*
 * Room data-access interface for user_cards, the rows that link a user (fk_user) to a card
 * (fk_card). Lookups go by the row's own key, by card, by user or by the user and card pair.
 * recordSynchronized stores the server key and date and clears both sync flags, while
 * prepareToSync sets both flags back to 1.
 */
package com.jalrora.gastosdiarios4.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;

import java.util.List;

@Dao
public interface DaoUserCards {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(EntityUserCards userCards);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<EntityUserCards> userCards);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(EntityUserCards userCards);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAll(List<EntityUserCards> userCards);

    @Query("SELECT EXISTS(SELECT 1 FROM user_cards WHERE pk_user_cards = :pkUserCards)")
    boolean exist(Integer pkUserCards);

    @Query("SELECT * FROM user_cards WHERE pk_user_cards = :pkUserCards")
    EntityUserCards get(Integer pkUserCards);

    @Query("SELECT * FROM user_cards WHERE fk_card = :fkCard")
    EntityUserCards getByFkCard(Integer fkCard);

    @Query("SELECT * FROM user_cards WHERE fk_user = :fkUser AND  fk_card = :fkCard")
    EntityUserCards get(Integer fkUser, Integer fkCard);

    @Query("SELECT * FROM user_cards WHERE fk_user = :fkUser")
    List<EntityUserCards> getList(Integer fkUser);

    @Query("SELECT * FROM user_cards")
    List<EntityUserCards> getList();

    @Query("DELETE FROM user_cards")
    void deleteAll();

    @Query("UPDATE user_cards " +
            "SET server_update = 0, server_insert = 0, last_update = :serverDate, pk_user_cards = :pkUserCardsServer " +
            "WHERE pk_user_cards = :pkUserCards")
    void recordSynchronized(Integer pkUserCards, Integer pkUserCardsServer, String serverDate);

    /**
     * With no WHERE clause, every row in the table is flagged for insert and update, whichever
     * user it belongs to.
     */
    @Query("UPDATE user_cards " +
            "SET server_insert = 1, server_update = 1")
    void prepareToSync();

    /**
     * Sets preference to 0 on all of the user's cards at once; it takes no card key, so it cannot
     * spare a single card.
     */
    @Query("UPDATE user_cards " +
            "SET preference = 0 " +
            "WHERE fk_user = :fkUser")
    void updatePreferenceFromServer(Integer fkUser);
}
