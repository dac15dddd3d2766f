/*
 * Maps a six-digit hexadecimal color code to a fixed style name string, such as filter-blue-3. The
 * single method normalizes case and then looks the code up in one switch expression. Codes are
 * grouped in families of eight, numbered 1 to 8 in the order listed, and anything unlisted
 * collapses to one fallback name. The class holds no state, so one instance can be reused for any
 * number of lookups.
 */
package com.jalrora.gastosdiarios4.utils;

public class WebColor {

    /**
     * The input must be non-null, since toUpperCase is called on it directly and a null throws
     * NullPointerException. It must be exactly the six hex digits with no leading # and no alpha
     * byte: "#C62828" or "FFC62828" matches no case and yields the fallback.
     */
    public String get(String hex) {
        // Uppercasing first lets lowercase or mixed-case input match the uppercase case labels;
        // for example "c62828" becomes "C62828" and returns "filter-red-2". Java requires the
        // labels to be distinct, so at most one arm applies.
        return switch (hex.toUpperCase()) {
            /*RED*/
            case "B71C1C" -> "filter-red-1";
            case "C62828" -> "filter-red-2";
            case "D32F2F" -> "filter-red-3";
            case "E53935" -> "filter-red-4";
            case "F44336" -> "filter-red-5";
            case "EF5350" -> "filter-red-6";
            case "E57373" -> "filter-red-7";
            case "EF9A9A" -> "filter-red-8";
            /*PINK*/
            case "880E4F" -> "filter-pink-1";
            case "AD1457" -> "filter-pink-2";
            case "C2185B" -> "filter-pink-3";
            case "D81B60" -> "filter-pink-4";
            case "E91E63" -> "filter-pink-5";
            case "EC407A" -> "filter-pink-6";
            case "F06292" -> "filter-pink-7";
            case "F48FB1" -> "filter-pink-8";
            /*PURPLE*/
            case "4A148C" -> "filter-purple-1";
            case "6A1B9A" -> "filter-purple-2";
            case "7B1FA2" -> "filter-purple-3";
            case "8E24AA" -> "filter-purple-4";
            case "9C27B0" -> "filter-purple-5";
            case "AB47BC" -> "filter-purple-6";
            case "BA68C8" -> "filter-purple-7";
            case "CE93D8" -> "filter-purple-8";
            /*DARK PURPLE*/
            case "311B92" -> "filter-dark-purple-1";
            case "4527A0" -> "filter-dark-purple-2";
            case "512DA8" -> "filter-dark-purple-3";
            case "5E35B1" -> "filter-dark-purple-4";
            case "673AB7" -> "filter-dark-purple-5";
            case "7E57C2" -> "filter-dark-purple-6";
            case "9575CD" -> "filter-dark-purple-7";
            case "B39DDB" -> "filter-dark-purple-8";
            /*DARK BLUE*/
            case "1A237E" -> "filter-dark-blue-1";
            case "283593" -> "filter-dark-blue-2";
            case "303F9F" -> "filter-dark-blue-3";
            case "3949AB" -> "filter-dark-blue-4";
            case "3F51B5" -> "filter-dark-blue-5";
            case "5C6BC0" -> "filter-dark-blue-6";
            case "7986CB" -> "filter-dark-blue-7";
            case "9FA8DA" -> "filter-dark-blue-8";
            /*BLUE*/
            case "0D47A1" -> "filter-blue-1";
            case "1565C0" -> "filter-blue-2";
            case "1976D2" -> "filter-blue-3";
            case "1E88E5" -> "filter-blue-4";
            case "2196F3" -> "filter-blue-5";
            case "42A5F5" -> "filter-blue-6";
            case "64B5F6" -> "filter-blue-7";
            case "90CAF9" -> "filter-blue-8";
            /*CYAN*/
            case "006064" -> "filter-cyan-1";
            case "00838F" -> "filter-cyan-2";
            case "0097A7" -> "filter-cyan-3";
            case "00ACC1" -> "filter-cyan-4";
            case "00BCD4" -> "filter-cyan-5";
            case "26C6DA" -> "filter-cyan-6";
            case "4DD0E1" -> "filter-cyan-7";
            case "80DEEA" -> "filter-cyan-8";
            /*DARK CYAN*/
            case "004D40" -> "filter-dark-cyan-1";
            case "00695C" -> "filter-dark-cyan-2";
            case "00796B" -> "filter-dark-cyan-3";
            case "00897B" -> "filter-dark-cyan-4";
            case "009688" -> "filter-dark-cyan-5";
            case "26A69A" -> "filter-dark-cyan-6";
            case "4DB6AC" -> "filter-dark-cyan-7";
            case "80CBC4" -> "filter-dark-cyan-8";
            /*GREEN*/
            case "1B5E20" -> "filter-green-1";
            case "2E7D32" -> "filter-green-2";
            case "388E3C" -> "filter-green-3";
            case "43A047" -> "filter-green-4";
            case "4CAF50" -> "filter-green-5";
            case "66BB6A" -> "filter-green-6";
            case "81C784" -> "filter-green-7";
            case "A5D6A7" -> "filter-green-8";
            /*BROWN*/
            case "3E2723" -> "filter-brown-1";
            case "4E342E" -> "filter-brown-2";
            case "5D4037" -> "filter-brown-3";
            case "6D4C41" -> "filter-brown-4";
            case "795548" -> "filter-brown-5";
            case "8D6E63" -> "filter-brown-6";
            case "A1887F" -> "filter-brown-7";
            case "BCAAA4" -> "filter-brown-8";
            /*DARK GRAY*/
            case "263238" -> "filter-dark-gray-1";
            case "37474F" -> "filter-dark-gray-2";
            case "455A64" -> "filter-dark-gray-3";
            case "546E7A" -> "filter-dark-gray-4";
            case "607D8B" -> "filter-dark-gray-5";
            case "78909C" -> "filter-dark-gray-6";
            case "90A4AE" -> "filter-dark-gray-7";
            case "B0BEC5" -> "filter-dark-gray-8";
            /*ORANGE*/
            case "E65100" -> "filter-orange-1";
            case "EF6C00" -> "filter-orange-2";
            case "F57C00" -> "filter-orange-3";
            case "FB8C00" -> "filter-orange-4";
            case "FF9800" -> "filter-orange-5";
            case "FFA726" -> "filter-orange-6";
            case "FFB74D" -> "filter-orange-7";
            case "FFCC80" -> "filter-orange-8";
            /*LIGHT ORANGE*/
            case "F57F17" -> "filter-light-orange-1";
            case "F9A825" -> "filter-light-orange-2";
            case "FBC02D" -> "filter-light-orange-3";
            case "FDD835" -> "filter-light-orange-4";
            case "FFEB3B" -> "filter-light-orange-5";
            case "FFEE58" -> "filter-light-orange-6";
            case "FFF176" -> "filter-light-orange-7";
            case "FFF59D" -> "filter-light-orange-8";
            /*DARK YELLOW*/
            case "827717" -> "filter-dark-yellow-1";
            case "9E9D24" -> "filter-dark-yellow-2";
            case "AFB42B" -> "filter-dark-yellow-3";
            case "C0CA33" -> "filter-dark-yellow-4";
            case "CDDC39" -> "filter-dark-yellow-5";
            case "D4E157" -> "filter-dark-yellow-6";
            case "DCE775" -> "filter-dark-yellow-7";
            case "E6EE9C" -> "filter-dark-yellow-8";
            /*GRAY*/
            case "212121" -> "filter-black-1";
            case "424242" -> "filter-black-2";
            case "616161" -> "filter-black-3";
            case "757575" -> "filter-black-4";
            case "9E9E9E" -> "filter-black-5";
            case "BDBDBD" -> "filter-black-6";
            case "E0E0E0" -> "filter-black-7";
            // Any string not listed above, whatever its length or content, reaches the default arm
            // below and returns filter-white, so an unknown code is never reported as an error.
            case "EEEEEE" -> "filter-black-8";
            /*WHITE*/
            default -> "filter-white";
        };
    }
}
