/*
 * Maps Font Awesome code points to HTML markup strings and shows them in Android text views with a
 * typeface loaded from the app's assets. Callers read one of the public static strings and hand it
 * to setIconText, which decodes the markup through FontHelper.toPlainText and then applies the
 * shared typeface from getInstance before setting the text. getInstance builds one FontAwesome on
 * its first call, which loads fontawesome-webfont.ttf through the FontHelper constructor, and
 * every later call returns that same object with its first Context. Because the class extends
 * FontHelper, that instance can also draw icons into bitmaps through the inherited methods.
 */
package net.soltalia.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Icon strings for the Font Awesome TrueType file loaded by the constructor. Each field holds an
 * HTML hexadecimal character reference whose digits match the field name. For example, iconF042 is
 * "&#xf042", which names code point U+F042, decimal 61506. That code point lies in the Unicode
 * Private Use Area, so it shows as an icon only when the view uses this class's typeface. The
 * strings are markup, not characters, so pass them through setIconText or FontHelper.toPlainText
 * before display.
 */
public class FontAwesome extends FontHelper {
    /**
     * Values span U+F000 (iconF000, decimal 61440) to U+F1E2 (iconF1E2, decimal 61922) and are
     * declared in no numeric order, so checking whether a code point already has a field means
     * searching the whole list for its value. Names spell the hex digits in upper case and values
     * in lower case, as iconF0F9 holds "&#xf0f9", which matters for any plain text search.
     */
    public static String iconF042 = "&#xf042";
    /**
     * Being static but not final, these fields are not compile-time constants: callers read the
     * current value at run time rather than a copy fixed when they were compiled, none can serve
     * as a switch case label, and the first read of any one initialises FontHelper and then this
     * class, assigning every field in declaration order.
     */
    public static String iconF170 = "&#xf170";
    public static String iconF037 = "&#xf037";
    public static String iconF039 = "&#xf039";
    public static String iconF036 = "&#xf036;";
    public static String iconF038 = "&#xf038";
    public static String iconF0F9 = "&#xf0f9";
    public static String iconF13D = "&#xf13d";
    public static String iconF17B = "&#xf17b";
    /**
     * This run of eight fields covers every code point from U+F100 to U+F107, decimal 61696 to
     * 61703, with last digits in the order 3, 0, 1, 2, 7, 4, 5, 6.
     */
    public static String iconF103 = "&#xf103";
    public static String iconF100 = "&#xf100";
    public static String iconF101 = "&#xf101";
    public static String iconF102 = "&#xf102";
    public static String iconF107 = "&#xf107";
    public static String iconF104 = "&#xf104";
    public static String iconF105 = "&#xf105";
    public static String iconF106 = "&#xf106";
    public static String iconF179 = "&#xf179";
    public static String iconF187 = "&#xf187";
    public static String iconF0AB = "&#xf0ab";
    public static String iconF0A8 = "&#xf0a8";
    public static String iconF01A = "&#xf01a";
    public static String iconF190 = "&#xf190";
    public static String iconF18E = "&#xf18e";
    public static String iconF01B = "&#xf01b";
    public static String iconF0A9 = "&#xf0a9";
    public static String iconF0AA = "&#xf0aa";
    public static String iconF063 = "&#xf063";
    public static String iconF060 = "&#xf060";
    public static String iconF061 = "&#xf061";
    public static String iconF062 = "&#xf062";
    public static String iconF047 = "&#xf047";
    public static String iconF0B2 = "&#xf0b2";
    public static String iconF07E = "&#xf07e";
    public static String iconF07D = "&#xf07d";
    public static String iconF069 = "&#xf069";
    public static String iconF1B9 = "&#xf1b9";
    public static String iconF04A = "&#xf04a";
    public static String iconF05E = "&#xf05e";
    public static String iconF19C = "&#xf19c";
    public static String iconF080 = "&#xf080";
    public static String iconF02A = "&#xf02a";
    public static String iconF0C9 = "&#xf0c9";
    public static String iconF0FC = "&#xf0fc";
    public static String iconF1B4 = "&#xf1b4";
    public static String iconF1B5 = "&#xf1b5";
    public static String iconF0F3 = "&#xf0f3";
    public static String iconF0A2 = "&#xf0a2";
    public static String iconF171 = "&#xf171";
    public static String iconF172 = "&#xf172";
    public static String iconF15A = "&#xf15a";
    public static String iconF032 = "&#xf032";
    public static String iconF0E7 = "&#xf0e7";
    public static String iconF1E2 = "&#xf1e2";
    public static String iconF02D = "&#xf02d";
    public static String iconF02E = "&#xf02e";
    public static String iconF097 = "&#xf097";
    public static String iconF0B1 = "&#xf0b1";
    /**
     * Fields ending in Alt, Alt2 or Alt3 repeat the code point of the field without the suffix,
     * here the same "&#xf15a" as iconF15A. They are independent variables, so a change to one does
     * not carry over to its twin. When an icon moves to another code point, every field sharing
     * that value has to be changed.
     */
    public static String iconF15AAlt = "&#xf15a";
    public static String iconF188 = "&#xf188";
    public static String iconF1AD = "&#xf1ad";
    public static String iconF0F7 = "&#xf0f7";
    public static String iconF0A1 = "&#xf0a1";
    public static String iconF140 = "&#xf140";
    public static String iconF1BA = "&#xf1ba";
    public static String iconF073 = "&#xf073";
    public static String iconF133 = "&#xf133";
    public static String iconF030 = "&#xf030";
    public static String iconF083 = "&#xf083";
    public static String iconF1B9Alt = "&#xf1b9";
    public static String iconF0D7 = "&#xf0d7";
    public static String iconF0D9 = "&#xf0d9";
    public static String iconF0DA = "&#xf0da";
    public static String iconF150 = "&#xf150";
    public static String iconF191 = "&#xf191";
    public static String iconF152 = "&#xf152";
    public static String iconF151 = "&#xf151";
    public static String iconF0D8 = "&#xf0d8";
    public static String iconF0A3 = "&#xf0a3";
    public static String iconF0C1 = "&#xf0c1";
    public static String iconF127 = "&#xf127";
    public static String iconF00C = "&#xf00c";
    public static String iconF058 = "&#xf058";
    public static String iconF05D = "&#xf05d";
    public static String iconF14A = "&#xf14a";
    public static String iconF046 = "&#xf046";
    public static String iconF13A = "&#xf13a";
    public static String iconF137 = "&#xf137";
    public static String iconF138 = "&#xf138";
    public static String iconF139 = "&#xf139";
    public static String iconF078 = "&#xf078";
    public static String iconF053 = "&#xf053";
    public static String iconF054 = "&#xf054";
    public static String iconF077 = "&#xf077";
    public static String iconF1AE = "&#xf1ae";
    public static String iconF111 = "&#xf111";
    public static String iconF10C = "&#xf10c";
    public static String iconF1CE = "&#xf1ce";
    public static String iconF1DB = "&#xf1db";
    public static String iconF0EA = "&#xf0ea";
    public static String iconF017 = "&#xf017";
    public static String iconF0C2 = "&#xf0c2";
    public static String iconF0ED = "&#xf0ed";
    public static String iconF0EE = "&#xf0ee";
    public static String iconF157 = "&#xf157";
    public static String iconF121 = "&#xf121";
    public static String iconF126 = "&#xf126";
    public static String iconF1CB = "&#xf1cb";
    public static String iconF0F4 = "&#xf0f4";
    public static String iconF013 = "&#xf013";
    public static String iconF085 = "&#xf085";
    public static String iconF0DB = "&#xf0db";
    public static String iconF075 = "&#xf075";
    public static String iconF0E5 = "&#xf0e5";
    public static String iconF086 = "&#xf086";
    public static String iconF0E6 = "&#xf0e6";
    public static String iconF14E = "&#xf14e";
    public static String iconF066 = "&#xf066";
    public static String iconF0C5 = "&#xf0c5";
    public static String iconF09D = "&#xf09d";
    public static String iconF125 = "&#xf125";
    public static String iconF05B = "&#xf05b";
    public static String iconF13C = "&#xf13c";
    public static String iconF1B2 = "&#xf1b2";
    public static String iconF1B3 = "&#xf1b3";
    public static String iconF0C4 = "&#xf0c4";
    public static String iconF0F5 = "&#xf0f5";
    public static String iconF0E4 = "&#xf0e4";
    public static String iconF1C0 = "&#xf1c0";
    public static String iconF03B = "&#xf03b";
    public static String iconF1A5 = "&#xf1a5";
    public static String iconF108 = "&#xf108";
    public static String iconF1BD = "&#xf1bd";
    public static String iconF1A6 = "&#xf1a6";
    public static String iconF155 = "&#xf155";
    public static String iconF192 = "&#xf192";
    public static String iconF019 = "&#xf019";
    public static String iconF17D = "&#xf17d";
    public static String iconF16B = "&#xf16b";
    public static String iconF1A9 = "&#xf1a9";
    public static String iconF044 = "&#xf044";
    public static String iconF052 = "&#xf052";
    public static String iconF141 = "&#xf141";
    public static String iconF142 = "&#xf142";
    public static String iconF1D1 = "&#xf1d1";
    public static String iconF0E0 = "&#xf0e0";
    public static String iconF003 = "&#xf003";
    public static String iconF199 = "&#xf199";
    public static String iconF12D = "&#xf12d";
    public static String iconF153 = "&#xf153";
    /**
     * Declared right after iconF153 with the same value, so toPlainText turns both into the single
     * character U+F153, decimal 61779.
     */
    public static String iconF153Alt = "&#xf153";
    public static String iconF0EC = "&#xf0ec";
    public static String iconF12A = "&#xf12a";
    public static String iconF06A = "&#xf06a";
    public static String iconF071 = "&#xf071";
    public static String iconF065 = "&#xf065";
    public static String iconF08E = "&#xf08e";
    public static String iconF14C = "&#xf14c";
    public static String iconF06E = "&#xf06e";
    public static String iconF070 = "&#xf070";
    public static String iconF09A = "&#xf09a";
    public static String iconF082 = "&#xf082";
    public static String iconF049 = "&#xf049";
    public static String iconF050 = "&#xf050";
    public static String iconF1AC = "&#xf1ac";
    public static String iconF182 = "&#xf182";
    public static String iconF0FB = "&#xf0fb";
    /**
     * From iconF15B to iconF0C5Alt the nineteen fields cover every code point U+F1C1 to U+F1C9
     * plus U+F15B, U+F016, U+F15C and U+F0F6, and six of them are Alt copies: two of F1C5 and one
     * each of F1C6, F1C7, F1C8 and F0C5, whose base field sits earlier in the list.
     */
    public static String iconF15B = "&#xf15b";
    public static String iconF1C6 = "&#xf1c6";
    public static String iconF1C7 = "&#xf1c7";
    public static String iconF1C9 = "&#xf1c9";
    public static String iconF1C3 = "&#xf1c3";
    public static String iconF1C5 = "&#xf1c5";
    public static String iconF1C8 = "&#xf1c8";
    public static String iconF016 = "&#xf016";
    public static String iconF1C1 = "&#xf1c1";
    public static String iconF1C5Alt = "&#xf1c5";
    public static String iconF1C5Alt2 = "&#xf1c5";
    public static String iconF1C4 = "&#xf1c4";
    public static String iconF1C7Alt = "&#xf1c7";
    public static String iconF15C = "&#xf15c";
    public static String iconF0F6 = "&#xf0f6";
    public static String iconF1C8Alt = "&#xf1c8";
    public static String iconF1C2 = "&#xf1c2";
    public static String iconF1C6Alt = "&#xf1c6";
    public static String iconF0C5Alt = "&#xf0c5";
    public static String iconF008 = "&#xf008";
    public static String iconF0B0 = "&#xf0b0";
    public static String iconF06D = "&#xf06d";
    public static String iconF134 = "&#xf134";
    public static String iconF024 = "&#xf024";
    public static String iconF11E = "&#xf11e";
    public static String iconF11D = "&#xf11d";
    public static String iconF0E7Alt = "&#xf0e7";
    public static String iconF0C3 = "&#xf0c3";
    public static String iconF16E = "&#xf16e";
    public static String iconF0C7 = "&#xf0c7";
    public static String iconF07B = "&#xf07b";
    public static String iconF114 = "&#xf114";
    public static String iconF07C = "&#xf07c";
    public static String iconF115 = "&#xf115";
    public static String iconF031 = "&#xf031";
    public static String iconF04E = "&#xf04e";
    public static String iconF180 = "&#xf180";
    public static String iconF119 = "&#xf119";
    public static String iconF11B = "&#xf11b";
    public static String iconF0E3 = "&#xf0e3";
    public static String iconF154 = "&#xf154";
    public static String iconF1D1Alt = "&#xf1d1";
    public static String iconF013Alt = "&#xf013";
    public static String iconF085Alt = "&#xf085";
    public static String iconF06B = "&#xf06b";
    public static String iconF1D3 = "&#xf1d3";
    public static String iconF1D2 = "&#xf1d2";
    public static String iconF09B = "&#xf09b";
    public static String iconF113 = "&#xf113";
    public static String iconF092 = "&#xf092";
    public static String iconF184 = "&#xf184";
    public static String iconF000 = "&#xf000";
    public static String iconF0AC = "&#xf0ac";
    public static String iconF1A0 = "&#xf1a0";
    public static String iconF0D5 = "&#xf0d5";
    public static String iconF0D4 = "&#xf0d4";
    public static String iconF19D = "&#xf19d";
    public static String iconF0C0 = "&#xf0c0";
    public static String iconF0FD = "&#xf0fd";
    public static String iconF1D4 = "&#xf1d4";
    public static String iconF0A7 = "&#xf0a7";
    public static String iconF0A5 = "&#xf0a5";
    public static String iconF0A4 = "&#xf0a4";
    public static String iconF0A6 = "&#xf0a6";
    public static String iconF0A0 = "&#xf0a0";
    public static String iconF1DC = "&#xf1dc";
    public static String iconF025 = "&#xf025";
    public static String iconF004 = "&#xf004";
    public static String iconF08A = "&#xf08a";
    public static String iconF1DA = "&#xf1da";
    public static String iconF015 = "&#xf015";
    public static String iconF0F8 = "&#xf0f8";
    public static String iconF13B = "&#xf13b";
    public static String iconF03E = "&#xf03e";
    public static String iconF01C = "&#xf01c";
    public static String iconF03C = "&#xf03c";
    public static String iconF129 = "&#xf129";
    public static String iconF05A = "&#xf05a";
    public static String iconF156 = "&#xf156";
    public static String iconF16D = "&#xf16d";
    /**
     * One of three fields holding "&#xf19c", with iconF19C earlier and iconF19CAlt2 later; all
     * three decode to U+F19C, decimal 61852.
     */
    public static String iconF19CAlt = "&#xf19c";
    public static String iconF033 = "&#xf033";
    public static String iconF1AA = "&#xf1aa";
    /**
     * Four fields hold "&#xf157": iconF157 and its Alt, Alt2 and Alt3 copies, spread across the
     * list, each decoding to U+F157, decimal 61783.
     */
    public static String iconF157Alt = "&#xf157";
    public static String iconF1CC = "&#xf1cc";
    public static String iconF084 = "&#xf084";
    public static String iconF11C = "&#xf11c";
    public static String iconF159 = "&#xf159";
    public static String iconF1AB = "&#xf1ab";
    public static String iconF109 = "&#xf109";
    public static String iconF06C = "&#xf06c";
    public static String iconF0E3Alt = "&#xf0e3";
    public static String iconF094 = "&#xf094";
    public static String iconF149 = "&#xf149";
    public static String iconF148 = "&#xf148";
    /**
     * iconF1CD and the two copies below share "&#xf1cd" with iconF1CDAlt3, declared much further
     * down, so moving this icon means editing four fields.
     */
    public static String iconF1CD = "&#xf1cd";
    public static String iconF1CDAlt = "&#xf1cd";
    public static String iconF1CDAlt2 = "&#xf1cd";
    public static String iconF0EB = "&#xf0eb";
    public static String iconF0C1Alt = "&#xf0c1";
    public static String iconF0E1 = "&#xf0e1";
    public static String iconF08C = "&#xf08c";
    public static String iconF17C = "&#xf17c";
    public static String iconF03A = "&#xf03a";
    public static String iconF022 = "&#xf022";
    public static String iconF0CB = "&#xf0cb";
    public static String iconF0CA = "&#xf0ca";
    public static String iconF124 = "&#xf124";
    public static String iconF023 = "&#xf023";
    public static String iconF175 = "&#xf175";
    public static String iconF177 = "&#xf177";
    public static String iconF178 = "&#xf178";
    public static String iconF176 = "&#xf176";
    public static String iconF0D0 = "&#xf0d0";
    public static String iconF076 = "&#xf076";
    public static String iconF064 = "&#xf064";
    public static String iconF112 = "&#xf112";
    public static String iconF122 = "&#xf122";
    public static String iconF183 = "&#xf183";
    public static String iconF041 = "&#xf041";
    public static String iconF136 = "&#xf136";
    public static String iconF0FA = "&#xf0fa";
    public static String iconF11A = "&#xf11a";
    public static String iconF130 = "&#xf130";
    public static String iconF131 = "&#xf131";
    public static String iconF068 = "&#xf068";
    public static String iconF056 = "&#xf056";
    public static String iconF146 = "&#xf146";
    public static String iconF147 = "&#xf147";
    public static String iconF10B = "&#xf10b";
    public static String iconF10BAlt = "&#xf10b";
    public static String iconF0D6 = "&#xf0d6";
    public static String iconF186 = "&#xf186";
    public static String iconF19DAlt = "&#xf19d";
    public static String iconF001 = "&#xf001";
    /**
     * iconF0C9Alt and iconF0C9Alt2, declared further down, repeat iconF0C9, so "&#xf0c9" appears
     * in three fields.
     */
    public static String iconF0C9Alt = "&#xf0c9";
    public static String iconF19B = "&#xf19b";
    public static String iconF03BAlt = "&#xf03b";
    public static String iconF18C = "&#xf18c";
    public static String iconF1D8 = "&#xf1d8";
    public static String iconF1D9 = "&#xf1d9";
    public static String iconF0C6 = "&#xf0c6";
    public static String iconF1DD = "&#xf1dd";
    public static String iconF0EAAlt = "&#xf0ea";
    public static String iconF04C = "&#xf04c";
    public static String iconF1B0 = "&#xf1b0";
    public static String iconF040 = "&#xf040";
    public static String iconF14B = "&#xf14b";
    public static String iconF044Alt = "&#xf044";
    public static String iconF095 = "&#xf095";
    public static String iconF098 = "&#xf098";
    /**
     * With iconF03E earlier in the list, these two make three fields holding "&#xf03e".
     */
    public static String iconF03EAlt = "&#xf03e";
    public static String iconF03EAlt2 = "&#xf03e";
    public static String iconF1A7 = "&#xf1a7";
    public static String iconF1A8 = "&#xf1a8";
    public static String iconF1A7Alt = "&#xf1a7";
    public static String iconF0D2 = "&#xf0d2";
    public static String iconF0D3 = "&#xf0d3";
    public static String iconF072 = "&#xf072";
    public static String iconF04B = "&#xf04b";
    public static String iconF144 = "&#xf144";
    public static String iconF01D = "&#xf01d";
    public static String iconF067 = "&#xf067";
    public static String iconF055 = "&#xf055";
    public static String iconF0FE = "&#xf0fe";
    public static String iconF196 = "&#xf196";
    public static String iconF011 = "&#xf011";
    public static String iconF02F = "&#xf02f";
    public static String iconF12E = "&#xf12e";
    public static String iconF1D6 = "&#xf1d6";
    public static String iconF029 = "&#xf029";
    public static String iconF128 = "&#xf128";
    public static String iconF059 = "&#xf059";
    public static String iconF10D = "&#xf10d";
    public static String iconF10E = "&#xf10e";
    public static String iconF1D0 = "&#xf1d0";
    public static String iconF074 = "&#xf074";
    public static String iconF1D0Alt = "&#xf1d0";
    public static String iconF1B8 = "&#xf1b8";
    public static String iconF1A1 = "&#xf1a1";
    public static String iconF1A2 = "&#xf1a2";
    public static String iconF021 = "&#xf021";
    public static String iconF18B = "&#xf18b";
    public static String iconF0C9Alt2 = "&#xf0c9";
    public static String iconF01E = "&#xf01e";
    public static String iconF112Alt = "&#xf112";
    public static String iconF122Alt = "&#xf122";
    public static String iconF079 = "&#xf079";
    public static String iconF157Alt2 = "&#xf157";
    public static String iconF018 = "&#xf018";
    public static String iconF135 = "&#xf135";
    public static String iconF0E2 = "&#xf0e2";
    public static String iconF01EAlt = "&#xf01e";
    public static String iconF158 = "&#xf158";
    public static String iconF09E = "&#xf09e";
    public static String iconF143 = "&#xf143";
    /**
     * With iconF158 just above, these two make three fields holding "&#xf158".
     */
    public static String iconF158Alt = "&#xf158";
    public static String iconF158Alt2 = "&#xf158";
    public static String iconF156Alt = "&#xf156";
    public static String iconF0C7Alt = "&#xf0c7";
    public static String iconF0C4Alt = "&#xf0c4";
    public static String iconF002 = "&#xf002";
    public static String iconF010 = "&#xf010";
    public static String iconF00E = "&#xf00e";
    public static String iconF1D8Alt = "&#xf1d8";
    public static String iconF1D9Alt = "&#xf1d9";
    public static String iconF064Alt = "&#xf064";
    public static String iconF1E0 = "&#xf1e0";
    public static String iconF1E1 = "&#xf1e1";
    public static String iconF14D = "&#xf14d";
    public static String iconF045 = "&#xf045";
    public static String iconF132 = "&#xf132";
    public static String iconF07A = "&#xf07a";
    public static String iconF090 = "&#xf090";
    public static String iconF08B = "&#xf08b";
    public static String iconF012 = "&#xf012";
    public static String iconF0E8 = "&#xf0e8";
    public static String iconF17E = "&#xf17e";
    public static String iconF198 = "&#xf198";
    public static String iconF1DE = "&#xf1de";
    public static String iconF118 = "&#xf118";
    public static String iconF0DC = "&#xf0dc";
    public static String iconF15D = "&#xf15d";
    public static String iconF15E = "&#xf15e";
    public static String iconF160 = "&#xf160";
    public static String iconF161 = "&#xf161";
    public static String iconF0DE = "&#xf0de";
    public static String iconF0DD = "&#xf0dd";
    public static String iconF0DDAlt = "&#xf0dd";
    public static String iconF162 = "&#xf162";
    public static String iconF163 = "&#xf163";
    public static String iconF0DEAlt = "&#xf0de";
    public static String iconF1BE = "&#xf1be";
    public static String iconF197 = "&#xf197";
    public static String iconF110 = "&#xf110";
    public static String iconF1B1 = "&#xf1b1";
    public static String iconF1BC = "&#xf1bc";
    public static String iconF0C8 = "&#xf0c8";
    public static String iconF096 = "&#xf096";
    public static String iconF18D = "&#xf18d";
    public static String iconF16C = "&#xf16c";
    public static String iconF005 = "&#xf005";
    public static String iconF089 = "&#xf089";
    public static String iconF123 = "&#xf123";
    /**
     * With iconF123 on the line above, these two make three fields holding "&#xf123".
     */
    public static String iconF123Alt = "&#xf123";
    public static String iconF123Alt2 = "&#xf123";
    public static String iconF006 = "&#xf006";
    public static String iconF1B6 = "&#xf1b6";
    public static String iconF1B7 = "&#xf1b7";
    public static String iconF048 = "&#xf048";
    public static String iconF051 = "&#xf051";
    public static String iconF0F1 = "&#xf0f1";
    public static String iconF04D = "&#xf04d";
    public static String iconF0CC = "&#xf0cc";
    public static String iconF1A4 = "&#xf1a4";
    public static String iconF1A3 = "&#xf1a3";
    public static String iconF12C = "&#xf12c";
    public static String iconF0F2 = "&#xf0f2";
    public static String iconF185 = "&#xf185";
    public static String iconF12B = "&#xf12b";
    /**
     * Fourth field holding "&#xf1cd", after iconF1CD, iconF1CDAlt and iconF1CDAlt2; unlike those
     * it is not declared next to its base field.
     */
    public static String iconF1CDAlt3 = "&#xf1cd";
    public static String iconF0CE = "&#xf0ce";
    public static String iconF10A = "&#xf10a";
    /**
     * Second of four fields holding "&#xf0e4"; iconPressure and limeThemeIcon at the end of the
     * list hold it too, under names that carry no code point.
     */
    public static String iconF0E4Alt = "&#xf0e4";
    public static String iconF02B = "&#xf02b";
    public static String iconF02C = "&#xf02c";
    public static String iconF0AE = "&#xf0ae";
    public static String iconF1BAAlt = "&#xf1ba";
    public static String iconF1D5 = "&#xf1d5";
    public static String iconF120 = "&#xf120";
    public static String iconF034 = "&#xf034";
    public static String iconF035 = "&#xf035";
    public static String iconF00A = "&#xf00a";
    public static String iconF009 = "&#xf009";
    public static String iconF00B = "&#xf00b";
    public static String iconF08D = "&#xf08d";
    public static String iconF165 = "&#xf165";
    public static String iconF088 = "&#xf088";
    public static String iconF087 = "&#xf087";
    public static String iconF164 = "&#xf164";
    public static String iconF145 = "&#xf145";
    public static String iconF00D = "&#xf00d";
    public static String iconF057 = "&#xf057";
    public static String iconF05C = "&#xf05c";
    public static String iconF043 = "&#xf043";
    /**
     * These four copy iconF150, iconF191, iconF152 and iconF151 in the same order as those four
     * adjacent base fields.
     */
    public static String iconF150Alt = "&#xf150";
    public static String iconF191Alt = "&#xf191";
    public static String iconF152Alt = "&#xf152";
    public static String iconF151Alt = "&#xf151";
    public static String iconF014 = "&#xf014";
    public static String iconF1BB = "&#xf1bb";
    public static String iconF181 = "&#xf181";
    public static String iconF091 = "&#xf091";
    public static String iconF0D1 = "&#xf0d1";
    public static String iconF195 = "&#xf195";
    public static String iconF173 = "&#xf173";
    public static String iconF174 = "&#xf174";
    public static String iconF195Alt = "&#xf195";
    public static String iconF099 = "&#xf099";
    public static String iconF081 = "&#xf081";
    public static String iconF0E9 = "&#xf0e9";
    public static String iconF0CD = "&#xf0cd";
    public static String iconF0E2Alt = "&#xf0e2";
    public static String iconF19CAlt2 = "&#xf19c";
    public static String iconF127Alt = "&#xf127";
    public static String iconF09C = "&#xf09c";
    public static String iconF13E = "&#xf13e";
    public static String iconF0DCAlt = "&#xf0dc";
    public static String iconF093 = "&#xf093";
    public static String iconF155Alt = "&#xf155";
    public static String iconF007 = "&#xf007";
    public static String iconF0F0 = "&#xf0f0";
    public static String iconF0C0Alt = "&#xf0c0";
    public static String iconF03D = "&#xf03d";
    public static String iconF194 = "&#xf194";
    public static String iconF1CA = "&#xf1ca";
    public static String iconF189 = "&#xf189";
    public static String iconF027 = "&#xf027";
    public static String iconF026 = "&#xf026";
    public static String iconF028 = "&#xf028";
    public static String iconF071Alt = "&#xf071";
    public static String iconF1D7 = "&#xf1d7";
    public static String iconF18A = "&#xf18a";
    public static String iconF1D7Alt = "&#xf1d7";
    public static String iconF193 = "&#xf193";
    public static String iconF17A = "&#xf17a";
    public static String iconF159Alt = "&#xf159";
    public static String iconF19A = "&#xf19a";
    public static String iconF0AD = "&#xf0ad";
    public static String iconF168 = "&#xf168";
    public static String iconF169 = "&#xf169";
    public static String iconF19E = "&#xf19e";
    public static String iconF157Alt3 = "&#xf157";
    public static String iconF167 = "&#xf167";
    public static String iconF16A = "&#xf16a";
    public static String iconF166 = "&#xf166";
    /**
     * Named by use rather than by code point, so a search for F0E4 in field names misses it; it
     * holds the same "&#xf0e4" as iconF0E4, iconF0E4Alt and limeThemeIcon, and reassigning one of
     * the four leaves the others unchanged.
     */
    public static String iconPressure = "&#xf0e4";
    /**
     * Shares "&#xf0e4" with iconPressure, so these two names show the same glyph, U+F0E4 (decimal
     * 61668), until one of them is reassigned.
     */
    public static String limeThemeIcon = "&#xf0e4";
    /**
     * Same value as iconF186, U+F186, decimal 61830.
     */
    public static String blackThemeIcon = "&#xf186";
    /**
     * Same value as iconF141, U+F141, decimal 61761.
     */
    public static String moreThemeIcon = "&#xf141";

    /**
     * Holds the object built on the first getInstance call for as long as this class stays loaded,
     * together with the Context passed then, since FontHelper keeps that Context in a field;
     * nothing here sets it back to null.
     */
    private static FontAwesome instance = null;

    /**
     * Public, so callers can also build their own FontAwesome outside getInstance; each such
     * construction calls Typeface.createFromAsset again for the same asset name, relative to the
     * assets root.
     */
    public FontAwesome(Context context) {
        super(context, "fontawesome-webfont.ttf");
    }

    /**
     * The first call builds the shared instance with its context argument; every later call
     * returns that same object and ignores the context it is given, so a call from a second
     * activity still gets the typeface loaded through the first caller's Context.
     */
    public static FontAwesome getInstance(Context context) {
        if (instance == null) {
            instance = new FontAwesome(context);
        }
        return instance;
    }

    /**
     * Passing iconF042 as text gives the view the one character U+F042, drawn with the shared Font
     * Awesome typeface; the view's typeface is replaced, so any other characters in text are drawn
     * with that typeface too.
     */
    public static void setIconText(Context context, TextView view, String text) {
        String txt = FontHelper.toPlainText(text);
        // Calling getInstance here means the first setIconText call in the process creates the
        // shared instance and loads the asset if nothing else has yet.
        view.setTypeface(getInstance(context).getTypeface());
        view.setText(txt);
    }
}
