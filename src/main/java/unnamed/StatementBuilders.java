package unnamed;

import ads_mobile_sdk.xu0;

import androidx.room.util.StringUtil;
import androidx.room.util.TableInfo;

import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;

/**
 * Helpers statiques partagés: écritures JSON Stone, concaténations de chaînes,
 * calculs de hachage, accès aux tableaux non signés et construction de TableInfo Room.
 */
public abstract class StatementBuilders {

    // ========================================================================
    // 1. ÉCRITURES JSON
    // ========================================================================

    // Écrit le nom du champ avec un générateur, puis la valeur booléenne facultative avec l'autre.
    public static void writeNullableBoolean(JsonGenerator fieldGenerator, String name, Boolean value, JsonGenerator valueGenerator) {
        // Name and value may go to different generators. If they differ, the field name and its
        // value end up in different outputs. A null value is written as JSON null.
        fieldGenerator.writeFieldName(name);
        StoneSerializers.nullable(StoneSerializers.boolean_()).serialize(value, valueGenerator);
    }

    // ========================================================================
    // 2. LAMBDAS DE TABLEAUX (UBYTE, UINT, ULONG, USHORT)
    // ========================================================================

    // Applique le callback à l'élément UByte à l'index donné
    public static Object applyUByte(byte[] array, int index, Function1 action) {
        // An index outside 0..length-1 throws. The byte is read as unsigned, so a stored -1
        // reaches the callback as UByte 255.
        return action.invoke(UByte.box_impl(UByteArray.get_w2LRezQ(array, index)));
    }

    // Applique le callback à l'élément UInt à l'index donné
    public static Object applyUInt(int[] array, int index, Function1 action) {
        return action.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(array, index)));
    }

    // Applique le callback à l'élément ULong à l'index donné
    public static Object applyULong(long[] array, int index, Function1 action) {
        return action.invoke(ULong.box_impl(ULongArray.get_s_VKNKU(array, index)));
    }

    // Applique le callback à l'élément UShort à l'index donné
    public static Object applyUShort(short[] array, int offset, Function1 action) {
        // offset is an element index, not a byte offset.
        return action.invoke(UShort.box_impl(UShortArray.get_Mh2AYeg(array, offset)));
    }

    // ========================================================================
    // 3. CALCULS
    // ========================================================================

    // Calcule (first - second) * multiplier + offset
    public static int computeOffset(int first, int second, int multiplier, int offset) {
        // Int arithmetic wraps on overflow. Example: (7, 3, 4, 2) gives (7-3)*4+2 = 18.
        return (first - second) * multiplier + offset;
    }

    // Ajoute le hashCode d'un float au résultat partiel puis multiplie
    public static int hashFloat(float value, int result, int factor) {
        // The hash is added before multiplying. Note the argument order differs from hashLong and
        // hashBoolean.
        return (Float.hashCode(value) + result) * factor;
    }

    // Ajoute le hashCode d'un long au résultat partiel puis multiplie
    public static int hashLong(int incomplete, int factor, long value) {
        // Long.hashCode folds the high and low 32 bits. Example: value 5, incomplete 10, factor 31
        // gives (5+10)*31 = 465.
        return (Long.hashCode(value) + incomplete) * factor;
    }

    // Ajoute le hashCode d'un booléen au résultat partiel puis multiplie
    public static int hashBoolean(int result, int factor, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false. Example: (0, 31, true) gives
        // 38161.
        return (Boolean.hashCode(value) + result) * factor;
    }

    // ========================================================================
    // 4. CONCATÉNATIONS DE CHAÎNES
    // ========================================================================

    // Joint une chaîne, un entier, une chaîne et un entier
    public static String joinIntsAndStrings(int beginPart, int endPart, String separator, String questionMark) {
        // The output order is not the parameter order. Example: (3, 9, "a", "b") gives "a3b9".
        return new StringBuilder(separator).append(beginPart).append(questionMark).append(endPart).toString();
    }

    // Joint une chaîne et un entier
    public static String concatIntAndString(int number, String separator) {
        // The number comes after the string. Example: (42, "#") gives "#42".
        return new StringBuilder(separator).append(number).toString();
    }

    // Joint un entier et quatre chaînes
    public static String concatFiveValues(int number, String part1, String part2, String part3, String separator) {
        // Example: (5, "a", "b", "c", "d") gives "5abcd". Null strings appear as "null".
        return number + part1 + part2 + part3 + separator;
    }

    // Joint deux TableInfo séparés par des chaînes
    public static String describeTablePair(String openBrace, TableInfo left, String comma, TableInfo right) {
        // The text of each table comes from TableInfo.toString.
        return new StringBuilder(openBrace).append(left).append(comma).append(right).toString();
    }

    // Joint deux chaînes
    public static String concatTwo(String part1, String part2) {
        return new StringBuilder(part1).append(part2).toString();
    }

    // Joint trois chaînes
    public static String concatThreeStrings(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }

    // Joint trois chaînes
    public static String concatThree(String part1, String part2, String part3) {
        return new StringBuilder(part1).append(part2).append(part3).toString();
    }

    // Joint cinq chaînes
    public static String concatFive(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    // Ajoute une chaîne et un entier au StringBuilder et retourne son contenu
    public static String appendIntAndGet(StringBuilder builder, String prefix, int value) {
        // This mutates the caller's builder and returns its whole content, including anything
        // appended before.
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    // Ajoute une chaîne puis un caractère au StringBuilder et retourne son contenu
    public static String appendCharAndGet(StringBuilder builder, String text, char suffix) {
        // This mutates the caller's builder and returns its whole content, including anything
        // appended before.
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    // Ajoute deux chaînes au StringBuilder et retourne son contenu
    public static String appendAndGet(String first, String second, StringBuilder builder) {
        // The builder comes last here, unlike the other append helpers. It is mutated and its
        // whole content is returned.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    // Ajoute quatre chaînes au StringBuilder
    public static void appendFour(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1);
        builder.append(part2);
        builder.append(part3);
        builder.append(part4);
    }

    // Ajoute des paramètres SQL fictifs et une chaîne au StringBuilder et retourne son contenu
    public static String appendPlaceholdersAndGet(StringBuilder builder, int count, String suffix) {
        // Room appends count "?" marks separated by commas. Example: 3 gives "?,?,?". A count of 0
        // adds nothing before suffix.
        StringUtil.appendPlaceholders(builder, count);
        builder.append(suffix);
        return builder.toString();
    }

    // ========================================================================
    // 5. BUILDERS
    // ========================================================================

    // Crée un StringBuilder avec trois chaînes, un entier puis une chaîne
    public static StringBuilder newBuilderWithInt(int value, String prefix, String part1, String part2, String suffix) {
        // value goes after part2, not in parameter order. Example: (7, "a", "b", "c", "d") gives
        // "abc7d".
        return new StringBuilder(prefix).append(part1).append(part2).append(value).append(suffix);
    }

    // Crée un StringBuilder alternant chaînes et deux entiers
    public static StringBuilder newBuilderWithInts(String prefix, int number1, int number2, String separator, String close) {
        // Example: ("[", 1, 2, ",", "]") gives "[1,2]".
        return new StringBuilder(prefix).append(number1).append(separator).append(number2).append(close);
    }

    // Crée un StringBuilder à partir de cinq chaînes
    public static StringBuilder newBuilderFive(String prefix,
                                               String title,
                                               String introduction,
                                               String indexName,
                                               String columns) {
        return new StringBuilder(prefix).append(title).append(introduction).append(indexName).append(columns);
    }

    // ========================================================================
    // 6. CONSTRUCTION DE TABLEINFO
    // ========================================================================

    // Ajoute une colonne et retourne un nouveau HashSet vide avec la capacité donnée
    public static HashSet putColumnAndNewSet(HashMap map, String key,
                                             TableInfo.Column value, int capacity) {
        // A second column with the same key replaces the first. The returned set is a new empty
        // one, not related to map.
        map.put(key, value);
        return new HashSet(capacity);
    }

    // Ajoute une clé étrangère et retourne un nouveau HashSet vide avec la capacité donnée
    public static HashSet addForeignKeyAndNewSet(HashSet hashSet, TableInfo.ForeignKey foreignKey, int capacity) {
        // A foreign key equal to one already present is not added twice. The returned set is new
        // and empty.
        hashSet.add(foreignKey);
        return new HashSet(capacity);
    }

    // ========================================================================
    // 7. SÉRIALISATION STONE
    // ========================================================================

    // Sérialise la valeur, écrit le nom du champ suivant et retourne le sérialiseur de chaînes
    public static StoneSerializer writeStringField(StoneSerializer struct,
                                                   String value,
                                                   JsonGenerator _generator,
                                                   String fieldName) {
        // This writes value, then only the next field's name. The caller must write that field's
        // value with the returned string serializer, or the name is left without a value.
        struct.serialize(value, _generator);
        _generator.writeFieldName(fieldName);
        return StoneSerializers.string();
    }

    // Lit un booléen facultatif
    public static Object readNullableBoolean(JsonParser t_parser) {
        // A JSON null comes back as null, anything else as a Boolean.
        return StoneSerializers.nullable(StoneSerializers.boolean_()).deserialize(t_parser);
    }

    // ========================================================================
    // 8. MESSAGE CONCATÉNÉ
    // ========================================================================

    // Concatène cinq chaînes et transmet le résultat à xu0.b
    public static void logMessage(String key1, String key2, String mid, String key3, String key4) {
        // The whole message is built before the call. Null parts appear as "null".
        xu0.b(new StringBuilder(key1).append(key2).append(mid).append(key3).append(key4).toString());
    }
}
