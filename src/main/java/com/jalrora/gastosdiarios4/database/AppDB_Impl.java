/*
 * Implements the AppDB database class on the androidx.room runtime. It hands out one lazily built
 * DAO object per data area, each bound to this database. It also supplies the pieces the runtime
 * asks for when it opens and watches the database. The same list of twenty table names drives both
 * clearing all tables and change tracking. An AppDBOpenDelegate wrapping this instance is given to
 * the runtime for opening. No auto-migrations are declared, and each DAO's type converter needs
 * are reported in one map.
 */
package com.jalrora.gastosdiarios4.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts;
import com.jalrora.gastosdiarios4.database.dao.DaoAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets;
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCards;
import com.jalrora.gastosdiarios4.database.dao.DaoCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories;
import com.jalrora.gastosdiarios4.database.dao.DaoCategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies;
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords;
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoDebts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations;
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoals;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords;
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoGoals_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete;
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements;
import com.jalrora.gastosdiarios4.database.dao.DaoMovements_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures;
import com.jalrora.gastosdiarios4.database.dao.DaoPictures_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences;
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers;
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories;
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions;
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards;
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards_Impl;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers;
import com.jalrora.gastosdiarios4.database.dao.DaoUsers_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AppDB: each abstract DAO accessor gets a caching getter below, and every
 * cached DAO holds a reference to this instance, so it lives as long as the database object does.
 */
@SuppressWarnings("unchecked")
public final class AppDB_Impl extends AppDB {
  /**
   * Each DAO field starts null and is set at most once by its getter while holding the instance
   * lock. Volatile lets the unlocked null check in the getter see a fully built object that
   * another thread wrote.
   */
  private volatile DaoAccounts _daoAccounts;

  private volatile DaoBudgets _daoBudgets;

  private volatile DaoCards _daoCards;

  private volatile DaoCategories _daoCategories;

  private volatile DaoCurrencies _daoCurrencies;

  private volatile DaoDebts _daoDebts;

  private volatile DaoDebtsRecords _daoDebtsRecords;

  private volatile DaoFrequentOperations _daoFrequentOperations;

  private volatile DaoGoals _daoGoals;

  private volatile DaoGoalsRecords _daoGoalsRecords;

  private volatile DaoMarkedForDelete _daoMarkedForDelete;

  private volatile DaoMovements _daoMovements;

  private volatile DaoPictures _daoPictures;

  private volatile DaoPreferences _daoPreferences;

  private volatile DaoSharedAccounts _daoSharedAccounts;

  private volatile DaoSharedBetweenUsers _daoSharedBetweenUsers;

  private volatile DaoSubcategories _daoSubcategories;

  private volatile DaoSubscriptions _daoSubscriptions;

  private volatile DaoUserCards _daoUserCards;

  private volatile DaoUsers _daoUsers;

  public static final int SCHEMA_VERSION = 0;

  @Override
  public void clearAllTables() {
    // These are the same twenty table names, in the same order, that createInvalidationTracker() passes to the
    // InvalidationTracker. A table added to or dropped from one list should change in the other
    // too.
    performClear(true, "table_accounts","table_budgets","table_cards","table_categories","table_currencies","table_debts","table_debts_records","marked_for_delete","table_frequent_operations","table_goals","table_goals_records","table_movements","table_pictures","user_preferences","table_subcategories","user_subscriptions","user_accounts","user_cards","shared_between_users","shared_accounts");
  }

  @Override
  public DaoAccounts daoAccounts() {
    // Fast path: once the DAO exists, it is returned without taking any lock, so repeated calls
    // cost only a volatile read.
    if (_daoAccounts != null) {
      return _daoAccounts;
    } else {
      // Slow path: lock on this database object, then check again. Another thread may have built
      // the DAO between the first check and getting the lock. Without the second check, two DAO
      // objects could be made, and callers could end up holding different instances.
      synchronized(this) {
        if(_daoAccounts == null) {
          // The DAO is given this database so its queries run through it; this single instance is
          // returned on every later call.
          _daoAccounts = new DaoAccounts_Impl(this);
        }
        // Returned inside the lock so the value read is the one this thread or an earlier locker
        // stored, never null.
        return _daoAccounts;
      }
    }
  }

  /**
   * Same double-checked locking as daoAccounts, caching a DaoBudgets_Impl in _daoBudgets; all
   * getters share the one instance lock, so building one DAO briefly blocks first-time builds of
   * the others.
   */
  @Override
  public DaoBudgets daoBudgets() {
    if (_daoBudgets != null) {
      return _daoBudgets;
    } else {
      synchronized(this) {
        if(_daoBudgets == null) {
          _daoBudgets = new DaoBudgets_Impl(this);
        }
        return _daoBudgets;
      }
    }
  }

  /**
   * Same pattern, caching a DaoCards_Impl in _daoCards.
   */
  @Override
  public DaoCards daoCards() {
    if (_daoCards != null) {
      return _daoCards;
    } else {
      synchronized(this) {
        if(_daoCards == null) {
          _daoCards = new DaoCards_Impl(this);
        }
        return _daoCards;
      }
    }
  }

  @Override
  public DaoCategories daoCategories() {
    if (_daoCategories != null) {
      return _daoCategories;
    } else {
      synchronized(this) {
        if(_daoCategories == null) {
          _daoCategories = new DaoCategories_Impl(this);
        }
        return _daoCategories;
      }
    }
  }

  @Override
  public DaoCurrencies daoCurrencies() {
    if (_daoCurrencies != null) {
      return _daoCurrencies;
    } else {
      synchronized(this) {
        if(_daoCurrencies == null) {
          _daoCurrencies = new DaoCurrencies_Impl(this);
        }
        return _daoCurrencies;
      }
    }
  }

  /**
   * Same pattern, caching a DaoDebts_Impl in _daoDebts; daoDebtsRecords below keeps its own
   * separate field and instance.
   */
  @Override
  public DaoDebts daoDebts() {
    if (_daoDebts != null) {
      return _daoDebts;
    } else {
      synchronized(this) {
        if(_daoDebts == null) {
          _daoDebts = new DaoDebts_Impl(this);
        }
        return _daoDebts;
      }
    }
  }

  @Override
  public DaoDebtsRecords daoDebtsRecords() {
    if (_daoDebtsRecords != null) {
      return _daoDebtsRecords;
    } else {
      synchronized(this) {
        if(_daoDebtsRecords == null) {
          _daoDebtsRecords = new DaoDebtsRecords_Impl(this);
        }
        return _daoDebtsRecords;
      }
    }
  }

  @Override
  public DaoFrequentOperations daoFrequentOperations() {
    if (_daoFrequentOperations != null) {
      return _daoFrequentOperations;
    } else {
      synchronized(this) {
        if(_daoFrequentOperations == null) {
          _daoFrequentOperations = new DaoFrequentOperations_Impl(this);
        }
        return _daoFrequentOperations;
      }
    }
  }

  @Override
  public DaoGoals daoGoals() {
    if (_daoGoals != null) {
      return _daoGoals;
    } else {
      synchronized(this) {
        if(_daoGoals == null) {
          _daoGoals = new DaoGoals_Impl(this);
        }
        return _daoGoals;
      }
    }
  }

  @Override
  public DaoGoalsRecords daoGoalsRecords() {
    if (_daoGoalsRecords != null) {
      return _daoGoalsRecords;
    } else {
      synchronized(this) {
        if(_daoGoalsRecords == null) {
          _daoGoalsRecords = new DaoGoalsRecords_Impl(this);
        }
        return _daoGoalsRecords;
      }
    }
  }

  @Override
  public DaoMarkedForDelete daoMarkedForDelete() {
    if (_daoMarkedForDelete != null) {
      return _daoMarkedForDelete;
    } else {
      synchronized(this) {
        if(_daoMarkedForDelete == null) {
          _daoMarkedForDelete = new DaoMarkedForDelete_Impl(this);
        }
        return _daoMarkedForDelete;
      }
    }
  }

  /**
   * Same pattern, caching a DaoMovements_Impl in _daoMovements.
   */
  @Override
  public DaoMovements daoMovements() {
    if (_daoMovements != null) {
      return _daoMovements;
    } else {
      synchronized(this) {
        if(_daoMovements == null) {
          _daoMovements = new DaoMovements_Impl(this);
        }
        return _daoMovements;
      }
    }
  }

  @Override
  public DaoPictures daoPictures() {
    if (_daoPictures != null) {
      return _daoPictures;
    } else {
      synchronized(this) {
        if(_daoPictures == null) {
          _daoPictures = new DaoPictures_Impl(this);
        }
        return _daoPictures;
      }
    }
  }

  @Override
  public DaoPreferences daoPreferences() {
    if (_daoPreferences != null) {
      return _daoPreferences;
    } else {
      synchronized(this) {
        if(_daoPreferences == null) {
          _daoPreferences = new DaoPreferences_Impl(this);
        }
        return _daoPreferences;
      }
    }
  }

  @Override
  public DaoSharedAccounts daoSharedAccounts() {
    if (_daoSharedAccounts != null) {
      return _daoSharedAccounts;
    } else {
      synchronized(this) {
        if(_daoSharedAccounts == null) {
          _daoSharedAccounts = new DaoSharedAccounts_Impl(this);
        }
        return _daoSharedAccounts;
      }
    }
  }

  /**
   * Same pattern, caching a DaoSharedBetweenUsers_Impl in _daoSharedBetweenUsers, distinct from
   * the _daoSharedAccounts instance above.
   */
  @Override
  public DaoSharedBetweenUsers daoSharedBetweenUsers() {
    if (_daoSharedBetweenUsers != null) {
      return _daoSharedBetweenUsers;
    } else {
      synchronized(this) {
        if(_daoSharedBetweenUsers == null) {
          _daoSharedBetweenUsers = new DaoSharedBetweenUsers_Impl(this);
        }
        return _daoSharedBetweenUsers;
      }
    }
  }

  @Override
  public DaoSubcategories daoSubcategories() {
    if (_daoSubcategories != null) {
      return _daoSubcategories;
    } else {
      synchronized(this) {
        if(_daoSubcategories == null) {
          _daoSubcategories = new DaoSubcategories_Impl(this);
        }
        return _daoSubcategories;
      }
    }
  }

  @Override
  public DaoSubscriptions daoSubscriptions() {
    if (_daoSubscriptions != null) {
      return _daoSubscriptions;
    } else {
      synchronized(this) {
        if(_daoSubscriptions == null) {
          _daoSubscriptions = new DaoSubscriptions_Impl(this);
        }
        return _daoSubscriptions;
      }
    }
  }

  /**
   * Builds and caches a DaoUsers_Impl in _daoUsers with the same locking as the other getters.
   */
  @Override
  public DaoUsers daoUser() {
    if (_daoUsers != null) {
      return _daoUsers;
    } else {
      synchronized(this) {
        if(_daoUsers == null) {
          _daoUsers = new DaoUsers_Impl(this);
        }
        return _daoUsers;
      }
    }
  }

  /**
   * Last getter, caching a DaoUserCards_Impl in _daoUserCards the same way.
   */
  @Override
  public DaoUserCards daoUserCards() {
    if (_daoUserCards != null) {
      return _daoUserCards;
    } else {
      synchronized(this) {
        if(_daoUserCards == null) {
          _daoUserCards = new DaoUserCards_Impl(this);
        }
        return _daoUserCards;
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table is linked to a shadow table and no view is linked to the
    // tables it reads. The tracker therefore watches only the twenty tables named below, each by
    // its own name.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // The tracker follows writes to these twenty tables for this database and notifies observers
    // registered by table name. A table left out here would not cause invalidation of queries that
    // read it.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "table_accounts","table_budgets","table_cards","table_categories","table_currencies","table_debts","table_debts_records","marked_for_delete","table_frequent_operations","table_goals","table_goals_records","table_movements","table_pictures","user_preferences","table_subcategories","user_subscriptions","user_accounts","user_cards","shared_between_users","shared_accounts");
  }

  @Override
  public final RoomOpenDelegateMarker createOpenDelegate() {
    // A new delegate wrapping this database is created on each call; the runtime uses it when the
    // underlying database is opened.
    final RoomOpenDelegateMarker _openDelegate = new AppDBOpenDelegate(this);
    return _openDelegate;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The given specs map is ignored and a fresh empty list is returned, so no automatic migration
    // steps are contributed.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no AutoMigrationSpec class has to be supplied when the database is built, which
    // matches the empty migration list above.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports through its
    // static getRequiredConverters. All twenty DAO types are entered once each. The order differs
    // from the field order, which does not matter for a HashMap. A DAO type missing here would
    // report no converter needs.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DaoAccounts.class, DaoAccounts_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoBudgets.class, DaoBudgets_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoCategories.class, DaoCategories_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoCurrencies.class, DaoCurrencies_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoDebts.class, DaoDebts_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoDebtsRecords.class, DaoDebtsRecords_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoMarkedForDelete.class, DaoMarkedForDelete_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoFrequentOperations.class, DaoFrequentOperations_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoGoals.class, DaoGoals_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoGoalsRecords.class, DaoGoalsRecords_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoMovements.class, DaoMovements_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoPictures.class, DaoPictures_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoPreferences.class, DaoPreferences_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoSubscriptions.class, DaoSubscriptions_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoCards.class, DaoCards_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoUserCards.class, DaoUserCards_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoUsers.class, DaoUsers_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoSubcategories.class, DaoSubcategories_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoSharedBetweenUsers.class, DaoSharedBetweenUsers_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoSharedAccounts.class, DaoSharedAccounts_Impl.getRequiredConverters());
    // A new map is built on every call, so a caller changing it affects no state kept by this
    // class.
    return _typeConvertersMap;
  }
}
