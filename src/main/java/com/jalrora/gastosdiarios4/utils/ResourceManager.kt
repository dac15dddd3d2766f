/*
 * Builds, once at construction, the app's color palette and sectioned icon gallery by composing
 * resource names and resolving them to ids through Functions. listColors holds color resource ids,
 * not color ints, so callers still have to resolve them. listSections holds one ModelSection per
 * header, with its icons in numeric order. Both public lists are filled only in init, so their
 * order is the order of the addColor and addIcons calls.
 */
package com.jalrora.gastosdiarios4.utils

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelSection

class ResourceManager(private val context: Context) {

    companion object{
        private const val COLOR_RED = "red_"
        private const val COLOR_PINK = "pink_"
        private const val COLOR_PURPLE = "purple_"
        private const val COLOR_DARK_PURPLE = "dark_purple_"
        private const val COLOR_DARK_BLUE = "dark_blue_"

        private const val COLOR_BLUE = "blue_"
        private const val COLOR_CYAN = "cyan_"
        private const val COLOR_DARK_CYAN = "dark_cyan_"
        private const val COLOR_GREEN = "green_"
        private const val COLOR_DARK_YELLOW = "dark_yellow_"

        private const val COLOR_LIGHT_ORANGE = "light_orange_"
        private const val COLOR_ORANGE = "orange_"
        private const val COLOR_BROWN = "brown_"
        private const val COLOR_GREY = "grey_"
        private const val COLOR_BLUE_GREY = "blue_grey_"

        private const val IMG_ACTIVITY = "img_activity_"
        private const val IMG_BANK = "img_bank_"
        private const val IMG_BUILDING = "img_building_"
        private const val IMG_CARD = "img_card_"
        private const val IMG_CLOTHING = "img_clothing_"

        private const val IMG_DEVICE = "img_device_"
        private const val IMG_DRINK = "img_drink_"
        private const val IMG_FAMILY = "img_family_"
        private const val IMG_FOOD = "img_food_"
        private const val IMG_GAME = "img_game_"

        private const val IMG_MONEY = "img_money_"
        private const val IMG_PARTY = "img_party_"
        private const val IMG_PEOPLE = "img_people_"
        private const val IMG_PET = "img_pet_"
        private const val IMG_SERVICE = "img_service_"

        private const val IMG_SPORT = "img_sport_"
        private const val IMG_STREAMING = "img_streaming_"
        private const val IMG_SYMBOL = "img_symbol_"
        private const val IMG_TRANSPORT = "img_transport_"
    }

    private val functions = Functions(context)
    private val listIcons: ArrayList<ModelIcon> = ArrayList()
    /**
     * 15 prefixes times 8 shades give 120 ids; a name with no matching resource adds 0.
     */
    val listColors: MutableList<Int> = ArrayList()
    val listSections: MutableList<ModelSection> = ArrayList()

    init {
        addColor(COLOR_RED)
        addColor(COLOR_PINK)
        addColor(COLOR_PURPLE)
        addColor(COLOR_DARK_PURPLE)
        addColor(COLOR_DARK_BLUE)

        addColor(COLOR_BLUE)
        addColor(COLOR_CYAN)
        addColor(COLOR_DARK_CYAN)
        addColor(COLOR_GREEN)
        addColor(COLOR_DARK_YELLOW)

        addColor(COLOR_LIGHT_ORANGE)
        addColor(COLOR_ORANGE)
        addColor(COLOR_BROWN)
        addColor(COLOR_GREY)
        addColor(COLOR_BLUE_GREY)

        // Each count sets how many numbered names are looked up, so it has to match the drawables
        // present: a name past the last one resolves to 0. The 19 sections add 495 icons in total.
        addIcons(R.string.header_activities, IMG_ACTIVITY, 22)
        addIcons(R.string.header_banks, IMG_BANK, 4)
        addIcons(R.string.header_building, IMG_BUILDING, 17)
        addIcons(R.string.header_cards, IMG_CARD, 15)
        addIcons(R.string.header_clothing, IMG_CLOTHING, 27)

        addIcons(R.string.header_devices, IMG_DEVICE, 28)
        addIcons(R.string.header_drinks, IMG_DRINK, 24)
        addIcons(R.string.header_family, IMG_FAMILY, 26)
        addIcons(R.string.header_food, IMG_FOOD, 24)
        addIcons(R.string.header_games, IMG_GAME, 21)

        addIcons(R.string.header_money, IMG_MONEY, 65)
        addIcons(R.string.header_parties, IMG_PARTY, 26)
        addIcons(R.string.header_people, IMG_PEOPLE, 65)
        addIcons(R.string.header_pets, IMG_PET, 9)
        addIcons(R.string.header_services, IMG_SERVICE, 21)

        addIcons(R.string.header_sports, IMG_SPORT, 24)
        addIcons(R.string.header_streaming, IMG_STREAMING, 20)
        addIcons(R.string.header_symbols, IMG_SYMBOL, 18)
        addIcons(R.string.header_transports, IMG_TRANSPORT, 39)
    }

    private fun addColor(color: String) {
        // Shades run from 900 down to 200 in steps of 100, so "red_" yields red_900, red_800 and
        // so on to red_200, darkest first.
        for (i in 9 downTo 2) {
            val hex = color + i + "00"
            listColors.add(functions.getColorId(hex))
        }
    }

    /**
     * Names are idName plus doubleDigit(i) for i from 1 to quantity. Each id goes into the flat
     * listIcons and into this section's own list, so a section holds only its own icons.
     */
    private fun addIcons(idTitle: Int, idName: String, quantity: Int) {
        val listIcon: ArrayList<ModelIcon> = ArrayList()
        for (i in 1..quantity) {
            //  Get drawable icon
            val idIcon = functions.getDrawableId(idName + doubleDigit(i))

            //  Stores in list
            listIcons.add(ModelIcon(idIcon))
            listIcon.add(ModelIcon(idIcon))
        }
        // The header text is resolved here, in the context's current locale.
        listSections.add(ModelSection(context.getString(idTitle), listIcon))
    }
}
