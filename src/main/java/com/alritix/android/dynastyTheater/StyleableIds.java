/*
 * Holds fixed integer id tables as public static final int arrays grouped under descriptive names;
 * no method here reads or changes them. The entries of each array are written in ascending numeric
 * order, and one value can appear in several arrays. All arrays are built once, when the class is
 * first initialised. Because final fixes only the array reference, an element written by any
 * caller changes that shared table for every reader.
 */
package com.alritix.android.dynastyTheater;

/**
 * Wrapper for statically defined styleable ids.
 */
public final class StyleableIds
{
        /**
         * Several of these entries also appear in buttonIconIds and legacyIds, so changing one id
         * here may need the same edit in those tables.
         */
        public static final int imageResIds[] = {
                2130837553, 2130837554, 2130837555, 2130837591, 2130837592, 2130837593, 2130837594,
                2130837595, 2130837596, 2130837599, 2130837604, 2130837605, 2130837616, 2130837633, 2130837636, 2130837637,
                2130837638, 2130837639, 2130837644, 2130837647, 2130837669, 2130837679, 2130837690, 2130837693, 2130837694,
                2130837723, 2130837726, 2130837753, 2130837762
        };
        /**
         * This table has a single element, and that value is also the first entry of dialogIds and
         * colorIds.
         */
        public static final int themeFlagIds[] = { 16842931 };
        public static final int footerIds[] = { 16843071 };
        /**
         * A zero-length table: a loop over it runs no iterations, and reading any index, even 0,
         * throws ArrayIndexOutOfBoundsException.
         */
        public static final int emptyIds[] = {
        };
        /**
         * Six entries; every one except 2130837575 is also in imageResIds.
         */
        public static final int buttonIconIds[] = {
                2130837553, 2130837554, 2130837575, 2130837633, 2130837726, 2130837762
        };
        public static final int tabIconIds[] = { 2130837618, 2130837645 };
        /**
         * Its first value also appears in focusIds.
         */
        public static final int listItemIds[] = {
                16842994, 2130837566, 2130837567, 2130837660, 2130837661, 2130837676, 2130837712,
                2130837713
        };
        /**
         * Holds the same six values in the same order as borderIds, but as a separate array
         * object, so editing one leaves the other as it is.
         */
        public static final int progressIds[] = {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        /**
         * Its second value also makes up all of clickIds and opens dividerIds.
         */
        public static final int sliderIds[] = { 16842960, 16843161 };
        public static final int dividerIds[] = { 16843161, 16843849, 16843850, 16843851 };
        public static final int cardIds[] = { 16843033, 2130837718, 2130837751, 2130837752 };
        public static final int toolbarIds[] = { 16843074, 2130837748, 2130837749, 2130837750 };
        public static final int scrollIds[] = {
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        public static final int menuIds[] = {
                16842804, 2130837548, 2130837549, 2130837550, 2130837551, 2130837552, 2130837619,
                2130837621, 2130837649, 2130837657, 2130837732
        };
        /**
         * This is by far the longest table in the class; like the rest, it is allocated once at
         * class initialisation and kept after that.
         */
        public static final int widgetIds[] = {
                16842839, 16842926, 2130837504, 2130837505, 2130837506, 2130837507, 2130837508,
                2130837509, 2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 2130837515, 2130837516, 2130837518,
                2130837519, 2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525, 2130837526, 2130837527,
                2130837528, 2130837529, 2130837530, 2130837531, 2130837532, 2130837533, 2130837534, 2130837537, 2130837538,
                2130837539, 2130837540, 2130837541, 2130837547, 2130837559, 2130837560, 2130837561, 2130837562, 2130837563,
                2130837564, 2130837568, 2130837569, 2130837572, 2130837573, 2130837579, 2130837580, 2130837581, 2130837582,
                2130837583, 2130837584, 2130837585, 2130837586, 2130837587, 2130837588, 2130837597, 2130837601, 2130837602,
                2130837603, 2130837606, 2130837608, 2130837611, 2130837612, 2130837613, 2130837614, 2130837615, 2130837637,
                2130837643, 2130837658, 2130837659, 2130837662, 2130837663, 2130837664, 2130837665, 2130837666, 2130837667,
                2130837668, 2130837686, 2130837687, 2130837688, 2130837689, 2130837691, 2130837697, 2130837698, 2130837699,
                2130837700, 2130837703, 2130837704, 2130837707, 2130837708, 2130837715, 2130837716, 2130837730, 2130837733,
                2130837734, 2130837735, 2130837736, 2130837737, 2130837738, 2130837739, 2130837740, 2130837741, 2130837742,
                2130837763, 2130837764, 2130837765, 2130837766, 2130837772, 2130837778, 2130837779, 2130837780, 2130837781,
                2130837782, 2130837783, 2130837784, 2130837785, 2130837786, 2130837787
        };
        /**
         * Single-element table.
         */
        public static final int badgeIds[] = { 2130837542 };
        public static final int switchIds[] = {
                16843173, 16843551, 2130837543
        };
        public static final int checkIds[] = { 16843015, 2130837570, 2130837571 };
        public static final int spinnerIds[] = { 2130837648, 2130837720 };
        /**
         * Starts with the same value as themeFlagIds, followed by six consecutive ids.
         */
        public static final int dialogIds[] = {
                16842931, 2130837651, 2130837652, 2130837653, 2130837654, 2130837655, 2130837656
        };
        public static final int labelIds[] = { 2130837753 };
        public static final int headerIds[] = {
                2130837545, 2130837546, 2130837558, 2130837578, 2130837609, 2130837631, 2130837714,
                2130837744
        };
        public static final int popupIds[] = { 2130837788, 2130837789 };
        public static final int chipIds[] = { 2130837673 };
        /**
         * Six consecutive values, each exactly one greater than the one before.
         */
        public static final int gridIds[] = {
                2130837622, 2130837623, 2130837624, 2130837625, 2130837626, 2130837627
        };
        public static final int tintIds[] = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130837620, 2130837628, 2130837629,
                2130837630, 2130837771
        };
        public static final int layoutIds[] = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        /**
         * Its first value is also the first entry of switchIds.
         */
        public static final int marginIds[] = { 16843173, 16844052 };
        public static final int paddingIds[] = {
                16842927, 16842948, 16843046, 16843047, 16843048, 2130837605, 2130837607, 2130837675,
                2130837710
        };
        public static final int colorIds[] = { 16842931, 16842996, 16842997, 16843137 };
        public static final int shapeIds[] = { 16843436, 16843437 };
        public static final int fontIds[] = {
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        /**
         * Includes every value of fontIds except 16843232.
         */
        public static final int animationIds[] = {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                16843234, 16843235, 16843236, 16843237, 16843375, 2130837517, 2130837535, 2130837536, 2130837544,
                2130837590, 2130837640, 2130837641, 2130837680, 2130837709, 2130837767
        };
        public static final int textIds[] = {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130837692,
                2130837721
        };
        public static final int iconSetIds[] = { 16843126, 16843465, 2130837681 };
        public static final int rippleIds[] = { 2130837719 };
        public static final int stateIds[] = { 2130837682, 2130837685 };
        public static final int gravityIds[] = {
                2130837617, 2130837671, 2130837674, 2130837775
        };
        public static final int sizeIds[] = {
                16842970, 16843039, 16843296, 16843364, 2130837574, 2130837589, 2130837600,
                2130837632, 2130837642, 2130837650, 2130837695, 2130837696, 2130837701, 2130837702, 2130837722, 2130837727,
                2130837773
        };
        public static final int weightIds[] = { 2130837705, 2130837706 };
        public static final int visibilityIds[] = {
                16842930, 16843126, 16843131, 16843362, 2130837690
        };
        /**
         * A separate array with the same contents as progressIds: comparing the two with == gives
         * false, while Arrays.equals gives true.
         */
        public static final int borderIds[] = {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        /**
         * Single-element table whose value also appears in sliderIds and dividerIds.
         */
        public static final int clickIds[] = { 16843161 };
        public static final int stackIds[] = {
                16843044, 16843045, 16843074, 2130837711, 2130837717, 2130837728, 2130837729,
                2130837731, 2130837745, 2130837746, 2130837747, 2130837768, 2130837769, 2130837770
        };
        public static final int spacingIds[] = {
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 2130837621, 2130837732
        };
        @Deprecated
        public static final int legacyIds[] = {
                16842927, 16843072, 2130837565, 2130837576, 2130837577, 2130837591, 2130837592,
                2130837593, 2130837594, 2130837595, 2130837596, 2130837669, 2130837670, 2130837672, 2130837677, 2130837678,
                2130837690, 2130837723, 2130837724, 2130837725, 2130837753, 2130837754, 2130837755, 2130837756, 2130837757,
                2130837758, 2130837759, 2130837760, 2130837761
        };
        public static final int alignIds[] = {
                16842752, 16842970, 2130837683, 2130837684, 2130837743
        };
        public static final int orderIds[] = { 16842964, 2130837556, 2130837557 };
        /**
         * Shares its first value with sliderIds and its second with listItemIds.
         */
        public static final int focusIds[] = { 16842960, 16842994, 16842995 };
        /**
         * Five ascending values, so rangeIds.length is 5.
         */
        public static final int rangeIds[] = {
                2130837634, 2130837635, 2130837774, 2130837776, 2130837777
        };
}
