/*
 * Holds a fixed table of international dialing codes as one JSON text in a single static string.
 * The root object has one key, "codigos", whose value maps each code key to a two-element array:
 * index 0 is the country name and index 1 is the dialing prefix, both stored as strings. Eight
 * keys with a trailing zero come first: AR0, BR0, CL0, CO0, ES0, MX0, PE0 and US0. Each repeats
 * the prefix of the matching two-letter key further down, though ES0 names the country "España"
 * while ES names it "Spain". The class has no methods, so the string is its whole content.
 */
package pe.selriza.app.util;

/**
 * Declares no methods, so reading a code means parsing JSON_CODE with a JSON library and walking
 * codigos, then the key, then the array index. For example, key "PE" yields element 0 "Peru" and
 * element 1 "51", and key "PE0" yields the same pair. Because the string is built only from
 * literals joined with +, the whole concatenation is a constant expression. The compiler folds it
 * into one string, so no joining happens at run time.
 */
public class MSPhoneCode {

    /**
     * Keys are unique within codigos, but dialing prefixes are not. For example, "1" appears for
     * US, CA and many Caribbean and Pacific entries, "44" for GB, GG, IM and JE, and "7" for KZ
     * and RU, so mapping a prefix back to a single country needs a tie-break. Prefixes are plain
     * digit strings with no leading "+" and run from one to four characters, such as "1" for US,
     * "1345" for KY and "1787" for PR. Names with non-ASCII letters, like "Côte d'Ivoire" and
     * "Réunion", need the source compiled in the encoding it was saved in. The \n and \t escapes
     * only lay out the text, since JSON parsers skip whitespace between tokens.
     */
    public static String JSON_CODE =  "{\n" +
            "\t\"codigos\": {\n" +
            "\t\t\"AR0\": [\"Argentina\", \"54\"],\n" +
            "\t\t\"BR0\": [\"Brazil\", \"55\"],\n" +
            "\t\t\"CL0\": [\"Chile\", \"56\"],\n" +
            "\t\t\"CO0\": [\"Colombia\", \"57\"],\n" +
            "\t\t\"ES0\": [\"España\", \"34\"],\n" +
            "\t\t\"MX0\": [\"Mexico\", \"52\"],\n" +
            "\t\t\"PE0\": [\"Peru\", \"51\"],\n" +
            "\t\t\"US0\": [\"United States of America\", \"1\"],\n" +
            "\t\t\"AF\": [\"Afghanistan\", \"93\"],\n" +
            "\t\t\"AX\": [\"Aland Islands\", \"358\"],\n" +
            "\t\t\"AL\": [\"Albania\", \"355\"],\n" +
            "\t\t\"DZ\": [\"Algeria\", \"213\"],\n" +
            "\t\t\"AS\": [\"American Samoa\", \"1\"],\n" +
            "\t\t\"AD\": [\"Andorra\", \"376\"],\n" +
            "\t\t\"AO\": [\"Angola\", \"244\"],\n" +
            "\t\t\"AI\": [\"Anguilla\", \"1\"],\n" +
            "\t\t\"AQ\": [\"Antarctica\", \"672\"],\n" +
            "\t\t\"AG\": [\"Antigua and Barbuda\", \"1\"],\n" +
            "\t\t\"AR\": [\"Argentina\", \"54\"],\n" +
            "\t\t\"AM\": [\"Armenia\", \"374\"],\n" +
            "\t\t\"AW\": [\"Aruba\", \"297\"],\n" +
            "\t\t\"AU\": [\"Australia\", \"61\"],\n" +
            "\t\t\"AT\": [\"Austria\", \"43\"],\n" +
            "\t\t\"AZ\": [\"Azerbaijan\", \"994\"],\n" +
            "\t\t\"BS\": [\"Bahamas\", \"1\"],\n" +
            "\t\t\"BH\": [\"Bahrain\", \"973\"],\n" +
            "\t\t\"BD\": [\"Bangladesh\", \"880\"],\n" +
            "\t\t\"BB\": [\"Barbados\", \"1\"],\n" +
            "\t\t\"BY\": [\"Belarus\", \"375\"],\n" +
            "\t\t\"BE\": [\"Belgium\", \"32\"],\n" +
            "\t\t\"BZ\": [\"Belize\", \"501\"],\n" +
            "\t\t\"BJ\": [\"Benin\", \"229\"],\n" +
            "\t\t\"BM\": [\"Bermuda\", \"1\"],\n" +
            "\t\t\"BT\": [\"Bhutan\", \"975\"],\n" +
            "\t\t\"BO\": [\"Bolivia\", \"591\"],\n" +
            "\t\t\"BA\": [\"Bosnia and Herzegovina\", \"387\"],\n" +
            "\t\t\"BW\": [\"Botswana\", \"267\"],\n" +
            "\t\t\"BV\": [\"Bouvet Island\", \"47\"],\n" +
            "\t\t\"BQ\": [\"BQ\", \"599\"],\n" +
            "\t\t\"BR\": [\"Brazil\", \"55\"],\n" +
            "\t\t\"IO\": [\"British Indian Ocean Territory\", \"246\"],\n" +
            "\t\t\"VG\": [\"British Virgin Islands\", \"1\"],\n" +
            "\t\t\"BN\": [\"Brunei Darussalam\", \"673\"],\n" +
            "\t\t\"BG\": [\"Bulgaria\", \"359\"],\n" +
            "\t\t\"BF\": [\"Burkina Faso\", \"226\"],\n" +
            "\t\t\"BI\": [\"Burundi\", \"257\"],\n" +
            "\t\t\"KH\": [\"Cambodia\", \"855\"],\n" +
            "\t\t\"CM\": [\"Cameroon\", \"237\"],\n" +
            "\t\t\"CA\": [\"Canada\", \"1\"],\n" +
            "\t\t\"CV\": [\"Cape Verde\", \"238\"],\n" +
            "\t\t\"KY\": [\"Cayman Islands\", \"1345\"],\n" +
            "\t\t\"CF\": [\"Central African Republic\", \"236\"],\n" +
            "\t\t\"TD\": [\"Chad\", \"235\"],\n" +
            "\t\t\"CL\": [\"Chile\", \"56\"],\n" +
            "\t\t\"CN\": [\"China\", \"86\"],\n" +
            "\t\t\"CX\": [\"Christmas Island\", \"61\"],\n" +
            "\t\t\"CC\": [\"Cocos (Keeling) Islands\", \"61\"],\n" +
            "\t\t\"CO\": [\"Colombia\", \"57\"],\n" +
            "\t\t\"KM\": [\"Comoros\", \"269\"],\n" +
            "\t\t\"CG\": [\"Congo (Brazzaville)\", \"242\"],\n" +
            "\t\t\"CD\": [\"Congo, Democratic Republic of the\", \"243\"],\n" +
            "\t\t\"CK\": [\"Cook Islands\", \"682\"],\n" +
            "\t\t\"CR\": [\"Costa Rica\", \"506\"],\n" +
            "\t\t\"CI\": [\"Côte d'Ivoire\", \"225\"],\n" +
            "\t\t\"HR\": [\"Croatia\", \"385\"],\n" +
            "\t\t\"CU\": [\"Cuba\", \"53\"],\n" +
            "\t\t\"CW\": [\"Curacao\", \"599\"],\n" +
            "\t\t\"CY\": [\"Cyprus\", \"357\"],\n" +
            "\t\t\"CZ\": [\"Czech Republic\", \"420\"],\n" +
            "\t\t\"DK\": [\"Denmark\", \"45\"],\n" +
            "\t\t\"DJ\": [\"Djibouti\", \"253\"],\n" +
            "\t\t\"DM\": [\"Dominica\", \"1\"],\n" +
            "\t\t\"DO\": [\"Dominican Republic\", \"1\"],\n" +
            "\t\t\"EC\": [\"Ecuador\", \"593\"],\n" +
            "\t\t\"EG\": [\"Egypt\", \"20\"],\n" +
            "\t\t\"SV\": [\"El Salvador\", \"503\"],\n" +
            "\t\t\"GQ\": [\"Equatorial Guinea\", \"240\"],\n" +
            "\t\t\"ER\": [\"Eritrea\", \"291\"],\n" +
            "\t\t\"EE\": [\"Estonia\", \"372\"],\n" +
            "\t\t\"ET\": [\"Ethiopia\", \"251\"],\n" +
            "\t\t\"FK\": [\"Falkland Islands (Malvinas)\", \"500\"],\n" +
            "\t\t\"FO\": [\"Faroe Islands\", \"298\"],\n" +
            "\t\t\"FJ\": [\"Fiji\", \"679\"],\n" +
            "\t\t\"FI\": [\"Finland\", \"358\"],\n" +
            "\t\t\"FR\": [\"France\", \"33\"],\n" +
            "\t\t\"GF\": [\"French Guiana\", \"594\"],\n" +
            "\t\t\"PF\": [\"French Polynesia\", \"689\"],\n" +
            "\t\t\"TF\": [\"French Southern Territories\", \"262\"],\n" +
            "\t\t\"GA\": [\"Gabon\", \"241\"],\n" +
            "\t\t\"GM\": [\"Gambia\", \"220\"],\n" +
            "\t\t\"GE\": [\"Georgia\", \"995\"],\n" +
            "\t\t\"DE\": [\"Germany\", \"49\"],\n" +
            "\t\t\"GH\": [\"Ghana\", \"233\"],\n" +
            "\t\t\"GI\": [\"Gibraltar\", \"350\"],\n" +
            "\t\t\"GR\": [\"Greece\", \"30\"],\n" +
            "\t\t\"GL\": [\"Greenland\", \"299\"],\n" +
            "\t\t\"GD\": [\"Grenada\", \"1\"],\n" +
            "\t\t\"GP\": [\"Guadeloupe\", \"590\"],\n" +
            "\t\t\"GU\": [\"Guam\", \"1\"],\n" +
            "\t\t\"GT\": [\"Guatemala\", \"502\"],\n" +
            "\t\t\"GG\": [\"Guernsey\", \"44\"],\n" +
            "\t\t\"GN\": [\"Guinea\", \"224\"],\n" +
            "\t\t\"GW\": [\"Guinea-Bissau\", \"245\"],\n" +
            "\t\t\"GY\": [\"Guyana\", \"592\"],\n" +
            "\t\t\"HT\": [\"Haiti\", \"509\"],\n" +
            "\t\t\"VA\": [\"Holy See (Vatican City State)\", \"379\"],\n" +
            "\t\t\"HN\": [\"Honduras\", \"504\"],\n" +
            "\t\t\"HK\": [\"Hong Kong, Special Administrative Region of China\", \"852\"],\n" +
            "\t\t\"HU\": [\"Hungary\", \"36\"],\n" +
            "\t\t\"IS\": [\"Iceland\", \"354\"],\n" +
            "\t\t\"IN\": [\"India\", \"91\"],\n" +
            "\t\t\"ID\": [\"Indonesia\", \"62\"],\n" +
            "\t\t\"IR\": [\"Iran, Islamic Republic of\", \"98\"],\n" +
            "\t\t\"IQ\": [\"Iraq\", \"964\"],\n" +
            "\t\t\"IE\": [\"Ireland\", \"353\"],\n" +
            "\t\t\"IM\": [\"Isle of Man\", \"44\"],\n" +
            "\t\t\"IL\": [\"Israel\", \"972\"],\n" +
            "\t\t\"IT\": [\"Italy\", \"39\"],\n" +
            "\t\t\"JM\": [\"Jamaica\", \"1\"],\n" +
            "\t\t\"JP\": [\"Japan\", \"81\"],\n" +
            "\t\t\"JE\": [\"Jersey\", \"44\"],\n" +
            "\t\t\"JO\": [\"Jordan\", \"962\"],\n" +
            "\t\t\"KZ\": [\"Kazakhstan\", \"7\"],\n" +
            "\t\t\"KE\": [\"Kenya\", \"254\"],\n" +
            "\t\t\"KI\": [\"Kiribati\", \"686\"],\n" +
            "\t\t\"KP\": [\"Korea, Democratic People's Republic of\", \"850\"],\n" +
            "\t\t\"KR\": [\"Korea, Republic of\", \"82\"],\n" +
            "\t\t\"KW\": [\"Kuwait\", \"965\"],\n" +
            "\t\t\"KG\": [\"Kyrgyzstan\", \"996\"],\n" +
            "\t\t\"LA\": [\"Lao PDR\", \"856\"],\n" +
            "\t\t\"LV\": [\"Latvia\", \"371\"],\n" +
            "\t\t\"LB\": [\"Lebanon\", \"961\"],\n" +
            "\t\t\"LS\": [\"Lesotho\", \"266\"],\n" +
            "\t\t\"LR\": [\"Liberia\", \"231\"],\n" +
            "\t\t\"LY\": [\"Libya\", \"218\"],\n" +
            "\t\t\"LI\": [\"Liechtenstein\", \"423\"],\n" +
            "\t\t\"LT\": [\"Lithuania\", \"370\"],\n" +
            "\t\t\"LU\": [\"Luxembourg\", \"352\"],\n" +
            "\t\t\"MO\": [\"Macao, Special Administrative Region of China\", \"853\"],\n" +
            "\t\t\"MK\": [\"Macedonia, Republic of\", \"389\"],\n" +
            "\t\t\"MG\": [\"Madagascar\", \"261\"],\n" +
            "\t\t\"MW\": [\"Malawi\", \"265\"],\n" +
            "\t\t\"MY\": [\"Malaysia\", \"60\"],\n" +
            "\t\t\"MV\": [\"Maldives\", \"960\"],\n" +
            "\t\t\"ML\": [\"Mali\", \"223\"],\n" +
            "\t\t\"MT\": [\"Malta\", \"356\"],\n" +
            "\t\t\"MH\": [\"Marshall Islands\", \"692\"],\n" +
            "\t\t\"MQ\": [\"Martinique\", \"596\"],\n" +
            "\t\t\"MR\": [\"Mauritania\", \"222\"],\n" +
            "\t\t\"MU\": [\"Mauritius\", \"230\"],\n" +
            "\t\t\"YT\": [\"Mayotte\", \"262\"],\n" +
            "\t\t\"MX\": [\"Mexico\", \"52\"],\n" +
            "\t\t\"FM\": [\"Micronesia, Federated States of\", \"691\"],\n" +
            "\t\t\"MD\": [\"Moldova\", \"373\"],\n" +
            "\t\t\"MC\": [\"Monaco\", \"377\"],\n" +
            "\t\t\"MN\": [\"Mongolia\", \"976\"],\n" +
            "\t\t\"ME\": [\"Montenegro\", \"382\"],\n" +
            "\t\t\"MS\": [\"Montserrat\", \"1\"],\n" +
            "\t\t\"MA\": [\"Morocco\", \"212\"],\n" +
            "\t\t\"MZ\": [\"Mozambique\", \"258\"],\n" +
            "\t\t\"MM\": [\"Myanmar\", \"95\"],\n" +
            "\t\t\"NA\": [\"Namibia\", \"264\"],\n" +
            "\t\t\"NR\": [\"Nauru\", \"674\"],\n" +
            "\t\t\"NP\": [\"Nepal\", \"977\"],\n" +
            "\t\t\"NL\": [\"Netherlands\", \"31\"],\n" +
            "\t\t\"AN\": [\"Netherlands Antilles\", \"599\"],\n" +
            "\t\t\"NC\": [\"New Caledonia\", \"687\"],\n" +
            "\t\t\"NZ\": [\"New Zealand\", \"64\"],\n" +
            "\t\t\"NI\": [\"Nicaragua\", \"505\"],\n" +
            "\t\t\"NE\": [\"Niger\", \"227\"],\n" +
            "\t\t\"NG\": [\"Nigeria\", \"234\"],\n" +
            "\t\t\"NU\": [\"Niue\", \"683\"],\n" +
            "\t\t\"NF\": [\"Norfolk Island\", \"672\"],\n" +
            "\t\t\"MP\": [\"Northern Mariana Islands\", \"1\"],\n" +
            "\t\t\"NO\": [\"Norway\", \"47\"],\n" +
            "\t\t\"OM\": [\"Oman\", \"968\"],\n" +
            "\t\t\"PK\": [\"Pakistan\", \"92\"],\n" +
            "\t\t\"PW\": [\"Palau\", \"680\"],\n" +
            "\t\t\"PS\": [\"Palestinian Territory, Occupied\", \"970\"],\n" +
            "\t\t\"PA\": [\"Panama\", \"507\"],\n" +
            "\t\t\"PG\": [\"Papua New Guinea\", \"675\"],\n" +
            "\t\t\"PY\": [\"Paraguay\", \"595\"],\n" +
            "\t\t\"PE\": [\"Peru\", \"51\"],\n" +
            "\t\t\"PH\": [\"Philippines\", \"63\"],\n" +
            "\t\t\"PN\": [\"Pitcairn\", \"872\"],\n" +
            "\t\t\"PL\": [\"Poland\", \"48\"],\n" +
            "\t\t\"PT\": [\"Portugal\", \"351\"],\n" +
            "\t\t\"PR\": [\"Puerto Rico\", \"1787\"],\n" +
            "\t\t\"QA\": [\"Qatar\", \"974\"],\n" +
            "\t\t\"RE\": [\"Réunion\", \"262\"],\n" +
            "\t\t\"RO\": [\"Romania\", \"40\"],\n" +
            "\t\t\"RU\": [\"Russian Federation\", \"7\"],\n" +
            "\t\t\"RW\": [\"Rwanda\", \"250\"],\n" +
            "\t\t\"SH\": [\"Saint Helena\", \"290\"],\n" +
            "\t\t\"KN\": [\"Saint Kitts and Nevis\", \"1\"],\n" +
            "\t\t\"LC\": [\"Saint Lucia\", \"1\"],\n" +
            "\t\t\"PM\": [\"Saint Pierre and Miquelon\", \"508\"],\n" +
            "\t\t\"VC\": [\"Saint Vincent and Grenadines\", \"1\"],\n" +
            "\t\t\"BL\": [\"Saint-Barthélemy\", \"590\"],\n" +
            "\t\t\"MF\": [\"Saint-Martin (French part)\", \"590\"],\n" +
            "\t\t\"WS\": [\"Samoa\", \"685\"],\n" +
            "\t\t\"SM\": [\"San Marino\", \"378\"],\n" +
            "\t\t\"ST\": [\"Sao Tome and Principe\", \"239\"],\n" +
            "\t\t\"SA\": [\"Saudi Arabia\", \"966\"],\n" +
            "\t\t\"SN\": [\"Senegal\", \"221\"],\n" +
            "\t\t\"RS\": [\"Serbia\", \"381\"],\n" +
            "\t\t\"SC\": [\"Seychelles\", \"248\"],\n" +
            "\t\t\"SL\": [\"Sierra Leone\", \"232\"],\n" +
            "\t\t\"SG\": [\"Singapore\", \"65\"],\n" +
            "\t\t\"SX\": [\"Sint Maarten\", \"1\"],\n" +
            "\t\t\"SK\": [\"Slovakia\", \"421\"],\n" +
            "\t\t\"SI\": [\"Slovenia\", \"386\"],\n" +
            "\t\t\"SB\": [\"Solomon Islands\", \"677\"],\n" +
            "\t\t\"SO\": [\"Somalia\", \"252\"],\n" +
            "\t\t\"ZA\": [\"South Africa\", \"27\"],\n" +
            "\t\t\"GS\": [\"South Georgia and the South Sandwich Islands\", \"500\"],\n" +
            "\t\t\"SS\": [\"South Sudan\", \"211\"],\n" +
            "\t\t\"ES\": [\"Spain\", \"34\"],\n" +
            "\t\t\"LK\": [\"Sri Lanka\", \"94\"],\n" +
            "\t\t\"SD\": [\"Sudan\", \"249\"],\n" +
            "\t\t\"SR\": [\"Suriname\", \"597\"],\n" +
            "\t\t\"SJ\": [\"Svalbard and Jan Mayen Islands\", \"47\"],\n" +
            "\t\t\"SZ\": [\"Swaziland\", \"268\"],\n" +
            "\t\t\"SE\": [\"Sweden\", \"46\"],\n" +
            "\t\t\"CH\": [\"Switzerland\", \"41\"],\n" +
            "\t\t\"SY\": [\"Syrian Arab Republic (Syria)\", \"963\"],\n" +
            "\t\t\"TW\": [\"Taiwan, Republic of China\", \"886\"],\n" +
            "\t\t\"TJ\": [\"Tajikistan\", \"992\"],\n" +
            "\t\t\"TZ\": [\"Tanzania, United Republic of\", \"255\"],\n" +
            "\t\t\"TH\": [\"Thailand\", \"66\"],\n" +
            "\t\t\"TL\": [\"Timor-Leste\", \"670\"],\n" +
            "\t\t\"TG\": [\"Togo\", \"228\"],\n" +
            "\t\t\"TK\": [\"Tokelau\", \"690\"],\n" +
            "\t\t\"TO\": [\"Tonga\", \"676\"],\n" +
            "\t\t\"TT\": [\"Trinidad and Tobago\", \"1\"],\n" +
            "\t\t\"TN\": [\"Tunisia\", \"216\"],\n" +
            "\t\t\"TR\": [\"Turkey\", \"90\"],\n" +
            "\t\t\"TM\": [\"Turkmenistan\", \"993\"],\n" +
            "\t\t\"TC\": [\"Turks and Caicos Islands\", \"1\"],\n" +
            "\t\t\"TV\": [\"Tuvalu\", \"688\"],\n" +
            "\t\t\"UG\": [\"Uganda\", \"256\"],\n" +
            "\t\t\"UA\": [\"Ukraine\", \"380\"],\n" +
            "\t\t\"AE\": [\"United Arab Emirates\", \"971\"],\n" +
            "\t\t\"GB\": [\"United Kingdom\", \"44\"],\n" +
            "\t\t\"US\": [\"United States of America\", \"1\"],\n" +
            "\t\t\"UY\": [\"Uruguay\", \"598\"],\n" +
            "\t\t\"UZ\": [\"Uzbekistan\", \"998\"],\n" +
            "\t\t\"VU\": [\"Vanuatu\", \"678\"],\n" +
            "\t\t\"VE\": [\"Venezuela (Bolivarian Republic of)\", \"58\"],\n" +
            "\t\t\"VN\": [\"Viet Nam\", \"84\"],\n" +
            "\t\t\"VI\": [\"Virgin Islands, US\", \"1\"],\n" +
            "\t\t\"WF\": [\"Wallis and Futuna Islands\", \"681\"],\n" +
            "\t\t\"EH\": [\"Western Sahara\", \"212\"],\n" +
            "\t\t\"YE\": [\"Yemen\", \"967\"],\n" +
            "\t\t\"ZM\": [\"Zambia\", \"260\"],\n" +
            "\t\t\"ZW\": [\"Zimbabwe\", \"263\"]\n" +
            "\t}\n" +
            "}";

}
