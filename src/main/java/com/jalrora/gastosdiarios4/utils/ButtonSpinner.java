/*
 * Drives a selector-like button made of a LinearLayout, a TextView and, optionally, an icon
 * ImageView, showing an account, a category or subcategory, or a summary of several or all of
 * them. The dark-mode flag and current subscription id are read from DbQuery once at construction.
 * Every display method ends in set(), which colors the background, text and icon according to
 * isButtonStyle and isText_color. The filter methods query AppDb and compare the selected id count
 * with the visible total to choose between the "all", single-item and comma-joined list displays.
 * The field colorHex keeps the last entity color for the reset and null-entity cases.
 */
package com.jalrora.gastosdiarios4.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;

import java.util.List;
import java.util.stream.Collectors;

public class ButtonSpinner {
    private static final String TAG = "BUTTON_SPINNER";

    private final Context context;
    private final AppDb appDb;
    private final Functions functions;
    private final TextView textView;
    private final LinearLayout linearLayout;
    private final ImageView imageView;
    /**
     * Read once at construction, so a theme change is not seen by an existing instance.
     */
    private final boolean isDark;
    /**
     * Subscription id of the current user. It is compared with each entity's subscription to
     * decide whether to show the shared icon.
     */
    private final int fk_subscription;
    /**
     * True gives the filled or bordered button look. False leaves the background alone and paints
     * a colored circle behind the icon.
     */
    private boolean isButtonStyle = true;
    /**
     * Last color used for display. setAccount and setCategory update it, and resetDetail and
     * null-entity calls reuse it.
     */
    private String colorHex = "#757575";

    public ButtonSpinner(Context context, View view, int idTextView, int idLayout) {
        this.context = context;
        appDb = AppDb.getInstance(context);
        functions = new Functions(context);
        textView = view.findViewById(idTextView);
        linearLayout = view.findViewById(idLayout);
        // This constructor has no icon view, so set() and the icon steps skip the image.
        imageView = null;
        DbQuery dbQuery = new DbQuery(context);
        isDark = dbQuery.isDark();
        fk_subscription = dbQuery.getFk_subscription();
    }

    public ButtonSpinner(Context context, View view, int idTextView, int idImage, int idLayout) {
        this.context = context;
        appDb = AppDb.getInstance(context);
        functions = new Functions(context);
        textView = view.findViewById(idTextView);
        linearLayout = view.findViewById(idLayout);
        imageView = view.findViewById(idImage);
        DbQuery dbQuery = new DbQuery(context);
        isDark = dbQuery.isDark();
        fk_subscription =dbQuery.getFk_subscription();
    }

    //---------------------------------------------------------------------------------------------
    //  GETTERS
    //---------------------------------------------------------------------------------------------
    public TextView getTextView() { return textView; }
    public String getText() { return textView.getText().toString().trim(); }
    /**
     * Counts accounts that are both not deleted and shown. setFilterAccounts compares its
     * selection size with this count.
     */
    private int getCountAccounts() {
        return (int) appDb.daoAccounts().getList().stream()
                .filter(entityAccount -> entityAccount.getDeleted() == 0 && entityAccount.getShown() == 1).count();
    }
    public List<EntityCategory> getAllCategories(String sign) {
        List<EntityCategory> list = appDb.daoCategories().getList().stream()
                .filter(entityCategory -> entityCategory.getShown() == 1 && entityCategory.getDeleted() == 0)
                .collect(Collectors.toList());
        // Only "+" or "-" narrows the result by sign. Any other string returns every shown,
        // non-deleted category.
        if (sign.equals("+") || sign.equals("-")) {
            list = list.stream().filter(entityCategory -> entityCategory.getSign().equals(sign)).collect(Collectors.toList());
        }

        return list;
    }

    /**
     * Joins the account names in list order, for example ids [3, 5] become "Cash, Bank" after
     * cutComma. Every id is expected to exist.
     */
    public String getAccounts(List<Integer> fk_accounts) {
        StringBuilder accounts = new StringBuilder();
        for (Integer fk_account : fk_accounts) {
            EntityAccount entity = appDb.daoAccounts().get(fk_account);
            accounts.append(entity.getAccount_name()).append(", ");
        }

        return cutComma(accounts);
    }

    /**
     * Ids with no category row are skipped, so the text can list fewer names than ids were given.
     */
    public String getCategories(List<Integer> fk_categories) {
        StringBuilder categories = new StringBuilder();
        for (Integer fk_category : fk_categories) {
            EntityCategory categoryEntity = appDb.daoCategories().get(fk_category);
            if(categoryEntity!=null) {
                categories.append(categoryEntity.getName()).append(", ");
            }
        }

        return cutComma(categories);
    }

    public String getSubcategories(List<Integer> fk_subcategories) {
        StringBuilder subcategories = new StringBuilder();;
        for (Integer fk_subcategory : fk_subcategories) {
            Log.i(TAG, "fk_subcategory: " + fk_subcategory);
            EntitySubCategory entity = appDb.daoSubcategories().get(fk_subcategory);
            if (entity != null) {
                subcategories.append(entity.getName()).append(", ");
            }
        }

        return cutComma(subcategories);
    }

    //---------------------------------------------------------------------------------------------
    //  SETTERS
    //---------------------------------------------------------------------------------------------
    //  Generic Methods
    public void setGravity(int gravity) { linearLayout.setGravity(gravity); }
    public void setTextColor(int resId) { textView.setTextColor(resId); }
    public void setText(String text) { textView.setText(text); }
    public void setText(int stringId) { textView.setText(stringId); }
    public void setLines(int lines) { textView.setLines(lines); }
    /**
     * Shared renderer for all display methods. The colors it picks for text and icon depend on
     * isButtonStyle and isText_color.
     */
    public void set(String name, String iconName, String colorHex, boolean isSharedAutomatic, boolean isText_color) {
        // Plain substring check, so the color matches with or without a leading '#'. It only
        // applies when dark mode is on.
        if (isDark && colorHex.contains("212121")) {
            colorHex = "#000000";
        }
        int color = functions.getColor(colorHex);

        String textColorHex;
        if (isButtonStyle) {
            //  Filled background with white text
            if (isText_color) {
                textColorHex = functions.getHexadecimal(R.color.white);
                textView.setTextColor(context.getColor(R.color.white));
                Drawable drawableRectangle = functions.getDrawableRectangle(colorHex);
                linearLayout.setBackground(drawableRectangle);
            } else {    //  Bordered background with the text in the item color
                // Bordered mode uses the item color for the text and the text_body color for the
                // icon tint.
                textColorHex = functions.getHexadecimal(R.color.text_body);
                textView.setTextColor(color);
                linearLayout.setBackgroundResource(R.drawable.button_border_text_color);
            }

            // Shows the shared icon left of the text. It is cleared in the else branch so a reused
            // button drops an earlier icon.
            if (isSharedAutomatic) {
                Drawable drawable = functions.getDrawable(R.drawable.icon_shared,R.color.white,false);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            // The non-button style always tints the icon white so it stands out on the colored
            // circle.
            textColorHex = "#FFFFFF";

            if(imageView!=null) {
                Drawable drawableCircle = functions.getDrawableCircle(colorHex);
                imageView.setBackground(drawableCircle);
            }
        }

        setText(name);
        // The icon is drawn from iconName with the tint chosen above, and only when an image view
        // was bound.
        if(imageView !=null) {
            Drawable drawableIcon = functions.getDrawableIcon(iconName,textColorHex);
            imageView.setImageDrawable(drawableIcon);
        }
    }
    public void setOnClickListener(View.OnClickListener OnClickListener) { linearLayout.setOnClickListener(OnClickListener); }
    public void setButtonStyle(boolean isButtonStyle) { this.isButtonStyle = isButtonStyle; }

    //  Specific Methods
    //  My Accounts / My Categories / My Subcategories
    public void resetDetail() {
        // Shows the detail hint in the bordered style, using the colorHex field from the last
        // display.
        String hintDetail = functions.getstr(R.string.hint_detail);
        String iconName = functions.getResourceName(R.drawable.icon_details);
        linearLayout.setBackgroundResource(R.drawable.button_border_grey);
        set(hintDetail, iconName, colorHex, false, false);
    }
    public void resetAccount() {
        // Stores text_body as the field color, so a later setAccount(null) or resetDetail draws in
        // that neutral color.
        colorHex = Integer.toHexString(context.getColor(R.color.text_body));
        setEmpty(R.string.choose_account);
    }
    public void resetCategory() {
        colorHex = Integer.toHexString(context.getColor(R.color.text_body));
        setEmpty(R.string.choose_category);
    }
    public void setEmpty(int stringId) {
        String iconName = functions.getResourceName(R.drawable.icon_empty);
        // This local value shadows the field, so the empty display always uses text_body whatever
        // colorHex holds.
        String colorHex = functions.getHexadecimal(R.color.text_body);
        set(functions.getstr(stringId), iconName, colorHex, false, false);
    }
    public void setAccount(EntityAccount accountEntity) {
        String name = context.getString(R.string.choose_account);
        String iconName = functions.getResourceName(R.drawable.img_card_10);
        // Stays false for a null account, so the placeholder never shows the shared icon.
        boolean isSharedAutomatic = false;
        if (accountEntity != null) {
            name = accountEntity.getAccount_name();
            iconName = accountEntity.getIcon_name();
            colorHex = accountEntity.getColor_hex();
            // An account whose subscription differs from the current one is drawn with the shared
            // icon.
            isSharedAutomatic = fk_subscription != accountEntity.getFk_subscription();
        }

        set(name, iconName, colorHex, isSharedAutomatic, true);
    }
    public void setSomeAccounts(String listAccounts) {
        String iconNameMultiple = functions.getResourceName(R.drawable.icon_all_accounts);
        String colorHexMultiple = functions.getHexadecimal(R.color.all_category_accounts);
        set(listAccounts, iconNameMultiple, colorHexMultiple, false, true);
    }
    public void setAllAccounts() {
        String nameMultiple = context.getString(R.string.all_accounts);
        String iconNameMultiple = functions.getResourceName(R.drawable.icon_all_accounts);
        String colorHexMultiple = functions.getHexadecimal(R.color.all_category_accounts);
        set(nameMultiple,iconNameMultiple,colorHexMultiple, false, true);
    }
    /**
     * Works on the ImageView passed in, not the bound one. If no account has that id, the view is
     * left unchanged.
     */
    public void setSharedAccount(ImageView imageView, int fk_account) {
        EntityAccount accountEntity = appDb.daoAccounts().get(fk_account);
        if(accountEntity != null) {
            String iconName = functions.getResourceName(R.drawable.icon_shared);
            Drawable drawableIcon = functions.getDrawableIcon(iconName,accountEntity.getColor_hex());
            imageView.setImageDrawable(drawableIcon);
            imageView.setVisibility(View.VISIBLE);
        }
    }
    public void setCategory(EntityCategory categoryEntity, EntitySubCategory subcategoryEntity) {
        String name = context.getString(R.string.choose_category);
        String iconName = functions.getResourceName(R.drawable.icon_help);
        boolean isSharedAutomatic = false;
        if (categoryEntity != null) {
            name = categoryEntity.getName();
            iconName = categoryEntity.getIcon_name();
            colorHex = categoryEntity.getColor_hex();
            isSharedAutomatic = fk_subscription != categoryEntity.getFk_subscription();
            // A subcategory is only shown under a non-null category. Its name is appended and its
            // icon replaces the category icon, for example "Food - Bakery".
            if (subcategoryEntity != null) {
                name+= " - " + subcategoryEntity.getName();
                iconName = subcategoryEntity.getIcon_name();
            }
        }

        set(name, iconName, colorHex, isSharedAutomatic, true);
    }
    public void setSomeCategories(String listCategories) {
        String iconNameMultiple = functions.getResourceName(R.drawable.icon_all_categories);
        String colorHexMultiple = functions.getHexadecimal(R.color.all_category_accounts);
        set(listCategories, iconNameMultiple, colorHexMultiple, false, true);
    }
    public void setAllCategories() {
        String nameMultiple = context.getString(R.string.all_categories);
        String iconNameMultiple = functions.getResourceName(R.drawable.icon_all_categories);
        String colorHexMultiple = functions.getHexadecimal(R.color.all_category_accounts);
        set(nameMultiple,iconNameMultiple,colorHexMultiple, false, true);
    }
    public void setHideSharedAccount(View view) {
        view.findViewById(R.id.imageSharedAccount).setVisibility(View.GONE);
    }
    public void setHideSharedCategory(View view) {
        view.findViewById(R.id.imageSharedCategory).setVisibility(View.GONE);
    }
    /**
     * An empty selection or one the size of the visible count shows "all accounts". For example,
     * with 4 visible accounts, 4 ids show "all", 1 id shows that account, and 2 ids show the
     * joined names. Only counts are compared, not which ids they are.
     */
    public void setFilterAccounts(List<Integer> fk_accounts) {
        Log.i(TAG,"setFilterAccounts()");

        if (fk_accounts.size() == getCountAccounts() || fk_accounts.isEmpty()) {
            setAllAccounts();
        } else {
            if (fk_accounts.size() == 1) {
                EntityAccount accountEntity = appDb.daoAccounts().get(fk_accounts.get(0));
                if (accountEntity != null) {
                    // If the single id has no row, the button keeps its previous display.
                    setAccount(accountEntity);
                }
            } else {
                setSomeAccounts(getAccounts(fk_accounts));
            }
        }
    }
    public void setFilterCategories(List<Integer> fk_categories, String categorySign) {
        Log.i(TAG,"setButtonFilterCategories(): " + categorySign);

        List<EntityCategory> list = getAllCategories(categorySign);
        int totalCategories = list.size();
        Log.i(TAG,"fk_categories.size(): " + fk_categories.size() + ", totalCategories: " + totalCategories);

        // The total depends on the sign, so 3 selected ids count as "all" when exactly 3
        // categories of that sign are visible.
        if (fk_categories.size() == totalCategories || fk_categories.isEmpty()) {
            setAllCategories();
        } else {
            // Only logs; the display is decided by the size checks below.
            showLogs(categorySign, fk_categories);

            if (fk_categories.size() == 1) {
                EntityCategory categoryEntity = appDb.daoCategories().get(fk_categories.get(0));
                if(categoryEntity !=null) {
                    setCategory(categoryEntity,null);
                }
            } else {
                setSomeCategories(getCategories(fk_categories));
            }
        }
    }
    /**
     * Logs two differences: visible category ids missing from the filter, and filter ids that are
     * not visible categories.
     */
    private void showLogs(String categorySign, List<Integer> fk_categories) {
        List<EntityCategory> list = getAllCategories(categorySign);
        List<Integer> listName = list.stream().mapToInt(EntityCategory::getId_category).boxed().collect(Collectors.toList());

        //  Categories that are not in the filter
        List<Integer> list4 = listName.stream().filter(s -> !fk_categories.contains(s)).collect(Collectors.toList());
        String listAsString1 = list4.stream().map(String::valueOf).collect(Collectors.joining(", "));
        Log.i(TAG,"listAsString1: " + listAsString1);

        //  Filter ids that are not in the categories
        List<Integer> list6 = fk_categories.stream().filter(s -> !listName.contains(s)).collect(Collectors.toList());
        String listAsString2 = list6.stream().map(String::valueOf).collect(Collectors.joining(", "));
        Log.i(TAG,"listAsString2: " + listAsString2);
    }
    public void setFilterSubcategories(List<Integer> fk_subcategories) {
        Log.i(TAG,"setFilterSubcategories()");

        // One id shows the parent category with that subcategory. Other sizes show the joined
        // names in the multi-category style, and an empty list gives empty text.
        if (fk_subcategories.size() == 1) {
            EntitySubCategory entity = appDb.daoSubcategories().get(fk_subcategories.get(0));
            // The subcategory row must exist here, because its fk_category is read without a null
            // check.
            EntityCategory categoryEntity = appDb.daoCategories().get(entity.getFk_category());
            setCategory(categoryEntity, entity);
        } else {
            setSomeCategories(getSubcategories(fk_subcategories));
        }
    }

    /**
     * Cuts the last comma and space
     */
    private String cutComma(StringBuilder string) {
        String stringSubscriptions = string.toString();
        // Assumes the builder ends with ", ", so "A, B, " becomes "A, B". An empty builder returns
        // "".
        if (!stringSubscriptions.isEmpty()) {
            return stringSubscriptions.substring(0, stringSubscriptions.length() - 2);
        }
        return stringSubscriptions;
    }
}
