package com.jalrora.gastosdiarios4.database.dao;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import java.util.List;

import unnamed.MovementsDaoTransaction;
import unnamed.DaoCategoriesQueryFunction;
import unnamed.MovementsQueryFunction;
import unnamed.CommonUtilsKt;
import unnamed.MovementQueryCallback;
import unnamed.MovementQueryFunction;
import unnamed.DaoMovementsFunction1;
import unnamed.MovementsQueryFunction2;
import unnamed.DaoMovementsQuery;
import unnamed.MovementsDaoCall;
import unnamed.DebtsMovementsSqlFunction;
import unnamed.MovementsSqlFunction;
import unnamed.ResultDispatcher;
import unnamed.ConnectionDaoDispatcher;
import unnamed.StatementBuilders;
import unnamed.MovementDaoInvoker;
import unnamed.DatabaseFunction;
import unnamed.DaoQueryRouter;
import unnamed.IntegerDaoRouter;
import unnamed.DaoStatementRouter;
import unnamed.DatabaseActionFunction;
import unnamed.MovementDaoFunction;
import unnamed.DaoConnectionCall;
import unnamed.MovementInsertCall;
import unnamed.DaoAccountsMovementsFunction;
import unnamed.GoalsDaoFunction;
import unnamed.ConcatUtils;
import unnamed.DaoConnectionFunction2;
import unnamed.DaoQueryFunction2;
import unnamed.DaoMovementsQueryFunction;
import unnamed.MovementQueryAction;

// Query callbacks are shared between DAOs; the trailing int selects the statement they run.
public final class DaoMovements_Impl implements DaoMovements {
  /**
   * Every method hands its work to Room's DBUtil.performBlocking. Reads pass (readOnly=true,
   * inTransaction=false). Writes pass (false, true), so each insert, update, delete or sync mark
   * runs inside a transaction.
   */
  private final RoomDatabase __db;

  @Override
  public List<EntityMovement> getListNoTransfers(final String desde, final String hasta,
      final String sign, final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE transfer=0 AND fk_account IN(");
    // A null list still gets one placeholder, so the statement reads "IN(?)" and stays well
    // formed. An empty list gets zero placeholders. The same count must reach the callback so it
    // binds exactly that many values.
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // Placeholder order is accounts, then sign, then desde, then hasta. With 3 accounts, the
    // accounts bind to 1..3, sign to 4, desde to 5 and hasta to 6. Reordering these appends
    // changes every index after the account list.
    final String _sql = ConcatUtils.appendToString(_sb.append(") AND sign = ").append("?").append(" AND (date >= "), "?",
        " AND date <= ", "?", ") ORDER BY date_time DESC");
    // The callback gets _inputSize because everything bound after the IN list is offset by it.
    // Passing the SQL and the count from different lists would shift sign and the dates onto the
    // wrong placeholders.
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsDaoCall(_sql, fk_account, _inputSize, sign, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getListPendingTransferInsert() {
    return (List) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(1));
  }

  @Override
  public List<EntityMovement> getListPendingTransferUpdate() {
    return (List) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(22));
  }

  @Override
  public List<EntityMovement> getListPrevious(final String desde, final List<Integer> fk_account) {
    // Here date<? comes before the IN list, so desde binds to 1 and the accounts start at 2. This
    // is the reverse of the methods that put the account list first.
    final String _sql = StatementBuilders.placeholdersToString(CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE date<? AND fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ")");
    // Trailing 0 and 1 share the same callback type. Each selects the binding for the SQL built
    // just above, and the only difference between the two statements is the transfer=0 filter.
    return (List) DBUtil.performBlocking(__db, true, false, new MovementQueryCallback(0, _sql, desde, fk_account));
  }

  @Override
  public List<EntityMovement> getListPreviousNoTransfers(final String desde,
      final List<Integer> fk_account) {
    final String _sql = StatementBuilders.placeholdersToString(CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE date<? AND fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ") AND transfer=0");
    return (List) DBUtil.performBlocking(__db, true, false, new MovementQueryCallback(1, _sql, desde, fk_account));
  }

  @Override
  public List<EntityMovement> getListRecords(final Integer fk_account) {
    return (List) DBUtil.performBlocking(__db, true, false, new IntegerDaoRouter(fk_account, 17));
  }

  @Override
  public List<EntityMovement> getListSyncInsert() {
    return (List) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(26));
  }

  @Override
  public List<EntityMovement> getListSyncUpdate() {
    return (List) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(7));
  }

  @Override
  public List<EntityMovement> getListTransfers(final String desde, final String hasta,
      final List<Integer> fk_account, final String sign) {
    // The date range is bound before the accounts, and sign comes last. With 2 accounts, desde
    // binds to 1, hasta to 2, the accounts to 3..4 and sign to 5.
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE date>=? AND date<=? AND fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND transfer = 1 AND sign = ");
    _sb.append("?");
    // Unlike most list queries here, this one is ordered by date_time ascending.
    _sb.append(" ORDER BY date_time");
    final String _sql = _sb.toString();
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsDaoCall(_sql, desde, hasta, fk_account, _inputSize, sign));
  }

  @Override
  public List<EntityMovement> getMovements(final String desde, final String hasta,
      final List<Integer> fk_account, final List<Integer> fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND fk_category IN(");
    // The second IN list needs its own count. Categories bind right after the accounts, at
    // _inputSize+1 through _inputSize+_inputSize_1.
    final int _inputSize_1 = fk_category == null ? 1 : fk_category.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    // The date range binds after both lists. With 2 accounts and 3 categories, desde binds to 6
    // and hasta to 7.
    final String _sql = StatementBuilders.appendToString("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction(_sql, fk_account, _inputSize, fk_category, _inputSize_1, desde, hasta, 0));
  }

  @Override
  public List<EntityMovement> getMovementsNoTransfers(final String desde, final String hasta,
      final List<Integer> fk_account, final List<Integer> fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE transfer=0 AND fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND fk_category IN(");
    final int _inputSize_1 = fk_category == null ? 1 : fk_category.size();
    StringUtil.appendPlaceholders(_sb, _inputSize_1);
    final String _sql = StatementBuilders.appendToString("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction(_sql, fk_account, _inputSize, fk_category, _inputSize_1, desde, hasta, 1));
  }

  @Override
  public int getPkMax() {
    // Each cast unboxes the callback's result, so the callback must never return null for an int,
    // long or double result. A null would throw NullPointerException here.
    return (Integer) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(25));
  }

  @Override
  public double getSum(final String desde, final String sign, final List<Integer> fk_category,
      final List<Integer> fk_account) {
    // This sums a single day (date=?), not a range. Binding order is desde, sign, the categories,
    // then the accounts at 3+_inputSize onward.
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE date=? AND sign=? AND fk_category IN(");
    final int _inputSize = fk_category == null ? 1 : fk_category.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    final String _sql = StatementBuilders.placeholdersToString(_sb.append(") AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    // Only the category count is passed. The account count is implied by the list itself, because
    // the accounts are the last values bound.
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementQueryFunction(_sql, desde, sign, fk_category, _inputSize, fk_account));
  }

  @Override
  public double getSumAll(final String sign, final String desde, final List<Integer> fk_account) {
    // The parameter order (sign, desde) matches the placeholder order. sign binds to 1, desde to 2
    // and the accounts from 3. date<=? makes this a running total up to desde, not a single day.
    final String _sql = StatementBuilders.placeholdersToString(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE sign=? AND date<=? AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementsDaoTransaction(_sql, sign, desde, fk_account, 2));
  }

  @Override
  public double getSumBudget(final Integer fk_account, final Integer fk_category,
      final String desde, final String hasta) {
    // Several overloads of getSum, getList and recordSynchronized differ only in argument types.
    // The callback's constructor argument order does not follow the method's parameter order, so
    // match each argument by name when editing.
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementQueryAction(desde, hasta, 0, fk_account, fk_category));
  }

  @Override
  public double getSumByAccount(final Integer fk_account, final String desde, final String hasta) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(fk_account, desde, hasta, 3));
  }

  @Override
  public double getSumByCategory(final Integer fk_category, final String desde, final String hasta) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(fk_category, desde, hasta, 1));
  }

  @Override
  public double getSumNoTransfers(final Integer fk_account, final String date) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoConnectionCall(fk_account, date, 10));
  }

  @Override
  public EntityMovement getTransfer(final String fk_brother) {
    return (EntityMovement) DBUtil.performBlocking(__db, true, false, new DatabaseFunction(fk_brother, 9));
  }

  @Override
  public EntityMovement getTransferBrother(final Integer fk_account, final String fk_brother) {
    return (EntityMovement) DBUtil.performBlocking(__db, true, false, new DaoConnectionCall(fk_account, fk_brother, 7));
  }

  @Override
  public int getYearMax() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(4));
  }

  @Override
  public int getYearMin() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(0));
  }

  @Override
  public long insert(final EntityMovement movement) {
    // The returned Long is passed through as the insert result.
    return (Long) DBUtil.performBlocking(__db, false, true, new MovementDaoInvoker(this, movement, 1));
  }

  @Override
  public void insertAll(final List<EntityMovement> list) {
    DBUtil.performBlocking(__db, false, true, new DaoMovementsFunction1(this, list, 0));
  }

  @Override
  public int max() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(23));
  }

  @Override
  public void prepareToSync() {
    DBUtil.performBlocking(__db, false, true, new ConnectionDaoDispatcher(3));
  }

  @Override
  public void recordSynchronized(final Integer pk, final Integer state, final String dateSync) {
    DBUtil.performBlocking(__db, false, true, new DaoConnectionFunction2(pk, dateSync, state, 9));
  }

  @Override
  public void update(final Integer pk_mov, final double amount, final String note,
      final Integer fk_category, final Integer fk_account) {
    // This overload rewrites only amount, note, category and account for the row with pk_mov. The
    // entity overload below writes the whole movement.
    DBUtil.performBlocking(__db, false, true, new MovementInsertCall(fk_category, amount, note, fk_account, pk_mov));
  }

  @Override
  public void update(final EntityMovement movement) {
    DBUtil.performBlocking(__db, false, true, new MovementDaoInvoker(this, movement, 0));
  }

  @Override
  public void updateAll(final List<EntityMovement> list) {
    DBUtil.performBlocking(__db, false, true, new DaoMovementsFunction1(this, list, 1));
  }

  @Override
  public void delete(final EntityMovement movement) {
    DBUtil.performBlocking(__db, false, true, new MovementDaoInvoker(this, movement, 2));
  }

  @Override
  public void deleteAll(final List<EntityMovement> list) {
    DBUtil.performBlocking(__db, false, true, new DaoMovementsFunction1(this, list, 2));
  }

  @Override
  public void recordSynchronized(final Integer pk, final String dateSync) {
    DBUtil.performBlocking(__db, false, true, new DaoConnectionCall(dateSync, pk, 11));
  }

  @Override
  public void recordSynchronized(final Integer pk, final String version, final String dateSync,
      final Integer state) {
    DBUtil.performBlocking(__db, false, true, new MovementQueryAction(pk, version, dateSync, state));
  }

  @Override
  public List<EntityMovement> getListSyncUpdate(final int offset, final int limit) {
    return (List) DBUtil.performBlocking(__db, true, false, new MovementDaoFunction(limit, offset, 1));
  }

  @Override
  public List<EntityMovement> get(final String date) {
    return (List) DBUtil.performBlocking(__db, true, false, new DatabaseFunction(date, 10));
  }

  @Override
  public List<EntityMovement> getListSyncInsert(final int offset, final int limit) {
    return (List) DBUtil.performBlocking(__db, true, false, new MovementDaoFunction(limit, offset, 0));
  }

  @Override
  public EntityMovement getTransfer(final String fk_brother, final int sign, final String date) {
    return (EntityMovement) DBUtil.performBlocking(__db, true, false, new DatabaseActionFunction(sign, fk_brother, date, 3));
  }

  @Override
  public int getCount() {
    return (Integer) DBUtil.performBlocking(__db, true, false, new GoalsDaoFunction(28));
  }

  @Override
  public int getCount(final Integer fk_account, final String fk_brother, final String dateSync,
      final Integer sign) {
    return (Integer) DBUtil.performBlocking(__db, true, false, new MovementQueryAction(fk_brother, dateSync, 2, sign, fk_account));
  }

  @Override
  public double getSum(final Integer fk_category, final String desde, final String hasta,
      final List<Integer> fk_account, final String sign) {
    // Four scalars bind before the list: fk_category to 1, desde to 2, hasta to 3 and sign to 4.
    // The accounts follow from 5.
    final String _sql = StatementBuilders.placeholdersToString(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE fk_category=? AND date>=? AND date<=? AND sign=? AND fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ")");
    // The lambda captures the finished SQL. It must be built before this call, because the account
    // count is baked into the placeholder string.
    return (Double) DBUtil.performBlocking(__db, true, false,
        connection -> querySumByCategory(_sql, fk_category, desde, hasta, sign, fk_account, connection));
  }

  @Override
  public List<EntityMovement> getListByDateRange(final String from, final String to,
      final Integer category) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(category, from, to, 2));
  }

  @Override
  public List<EntityMovement> getListNoTransfers(final List<Integer> fk_account, final int limit) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // LIMIT is the last placeholder, so limit binds at _inputSize+1. With 4 accounts, that is
    // index 5.
    _sb.append(") AND transfer = 0 ORDER BY date_time DESC LIMIT ");
    _sb.append("?");
    final String _sql = _sb.toString();
    // Trailing 2 and 3 pick the two LIMIT queries. They differ only by the transfer = 0 filter.
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryFunction2(_inputSize, limit, _sql, fk_account, 2));
  }

  @Override
  public double getSum(final Integer fk_category, final String desde, final String hasta,
      final Integer fk_account, final String sign) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoMovementsQueryFunction(fk_account, fk_category, sign, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getList() {
    return (List) DBUtil.performBlocking(__db, true, false, new ConnectionDaoDispatcher(2));
  }

  @Override
  public double getSum(final String desde, final String hasta, final String sign,
      final List<Integer> fk_account) {
    // The date range and sign bind first, at 1..3, and the accounts follow from 4.
    final String _sql = StatementBuilders.placeholdersToString(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE (date>=? AND date<=?) AND sign=? AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoStatementRouter(_sql, fk_account, desde, hasta, sign));
  }

  @Override
  public List<EntityMovement> getList(final String date, final String date_sync,
      final String date_sync2, final Integer fk_account, final Integer sign) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoMovementsQueryFunction(fk_account, sign, date_sync2, date, date_sync, 0));
  }

  @Override
  public List<EntityMovement> getList(final String fk_brother) {
    return (List) DBUtil.performBlocking(__db, true, false, new DatabaseFunction(fk_brother, 8));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta, final String sign,
      final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // This is the same statement as getListNoTransfers(desde, hasta, sign, fk_account) minus the
    // transfer=0 filter. Both bind in the same order; only the selector differs.
    final String _sql = ConcatUtils.appendToString(_sb.append(") AND sign = ").append("?").append(" AND (date >= "), "?",
        " AND date <= ", "?", ") ORDER BY date_time DESC");
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsDaoCall(_sql, fk_account, _inputSize, sign, desde, hasta, 2));
  }

  @Override
  public double getSum(final String desde, final String hasta, final String sign,
      final Integer fk_account) {
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction2(desde, hasta, sign, fk_account));
  }

  @Override
  public double getSum(final Integer fk_account, final String date) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoConnectionCall(date, fk_account, 8));
  }

  @Override
  public double getSum(final String desde, final String sign, final List<Integer> fk_account) {
    // This is a single day (date=?). sign binds before desde even though the method takes desde
    // first.
    final String _sql = StatementBuilders.placeholdersToString(CommonUtilsKt.newStringBuilder("SELECT SUM(amount) FROM table_movements WHERE sign=? AND date=? AND fk_account IN ("),
        fk_account == null ? 1 : fk_account.size(), ")");
    return (Double) DBUtil.performBlocking(__db, true, false, new MovementsDaoTransaction(_sql, sign, desde, fk_account, 1));
  }

  @Override
  public List<EntityMovement> getMovements(final String desde, final String hasta,
      final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    final String _sql = StatementBuilders.appendToString("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsSqlFunction(_sql, fk_account, _inputSize, desde, hasta, 0));
  }

  @Override
  public List<EntityMovement> getMovementsNoTransfers(final String desde, final String hasta,
      final List<Integer> fk_account) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE transfer=0 AND fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    final String _sql = StatementBuilders.appendToString("?", ") ORDER BY date_time DESC",
        _sb.append(") AND (date >= ").append("?").append(" AND date <= "));
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsSqlFunction(_sql, fk_account, _inputSize, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoMovementsQuery(desde, hasta, 0));
  }

  @Override
  public double getSum(final String desde, final String hasta, final Integer fk_category) {
    return (Double) DBUtil.performBlocking(__db, true, false, new DaoCategoriesQueryFunction(fk_category, desde, hasta, 4));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta,
      final List<Integer> fk_account, final Integer fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // fk_category is a single value bound right after the account list, followed by desde and
    // hasta. With 2 accounts, the category binds to 3, desde to 4 and hasta to 5.
    final String _sql = ConcatUtils.appendToString(_sb.append(") AND fk_category = ").append("?").append(" AND (date >= "), "?",
        " AND date <= ", "?", ") ORDER BY date_time DESC");
    return (List) DBUtil.performBlocking(__db, true, false, new MovementQueryFunction(_sql, fk_account, _inputSize, fk_category, desde, hasta, 1));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta, final String sign,
      final Integer fk_category) {
    return (List) DBUtil.performBlocking(__db, true, false, new MovementsQueryFunction2(fk_category, sign, desde, hasta));
  }

  @Override
  public List<EntityMovement> getList(final String desde, final String hasta, final String sign) {
    return (List) DBUtil.performBlocking(__db, true, false, new ResultDispatcher(desde, hasta, sign, 1));
  }

  @Override
  public List<EntityMovement> getList(final Integer fk_category, final Integer fk_account,
      final String desde, final String hasta, final String sign) {
    return (List) DBUtil.performBlocking(__db, true, false, new DaoMovementsQueryFunction(fk_category, fk_account, desde, hasta, sign, 2));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account) {
    // Accounts are the only bound values, and the result is ordered by date_time ascending.
    final String _sql = StatementBuilders.placeholdersToString(CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN("),
        fk_account == null ? 1 : fk_account.size(), ") ORDER BY date_time");
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryRouter(_sql, 13, fk_account));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account,
      final List<Integer> fk_category) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    // Accounts bind first, then categories. Only the account count is passed, because the
    // categories close out the bindings.
    final String _sql = StatementBuilders.placeholdersToString(_sb.append(") AND fk_category IN("),
        fk_category == null ? 1 : fk_category.size(), ") ORDER BY date_time");
    return (List) DBUtil.performBlocking(__db, true, false, new DaoAccountsMovementsFunction(_inputSize, 1, fk_account, fk_category, _sql));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account, final String sign) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND sign = ");
    _sb.append("?");
    _sb.append(" ORDER BY date_time");
    // The account list is followed by sign at _inputSize+1.
    final String _sql = _sb.toString();
    return (List) DBUtil.performBlocking(__db, true, false, new DebtsMovementsSqlFunction(_sql, fk_account, _inputSize, sign, 1));
  }

  @Override
  public List<EntityMovement> getList(final List<Integer> fk_account, final int limit) {
    final StringBuilder _sb = CommonUtilsKt.newStringBuilder("SELECT * FROM table_movements WHERE fk_account IN(");
    final int _inputSize = fk_account == null ? 1 : fk_account.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") ORDER BY date_time DESC LIMIT ");
    _sb.append("?");
    final String _sql = _sb.toString();
    return (List) DBUtil.performBlocking(__db, true, false, new DaoQueryFunction2(_inputSize, limit, _sql, fk_account, 3));
  }
}
