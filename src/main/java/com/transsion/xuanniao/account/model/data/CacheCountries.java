package com.transsion.xuanniao.account.model.data;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.model.data.CountryData.Country;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class holds one static list of Country entries, built once when the class is first
 * initialised. It has no instance state or methods, so nothing about it changes per object.
 * Callers read the list straight from the static field. Each entry is built by the Country
 * constructor with six positional arguments. The first five are strings and the last is a
 * generated string resource id, so every code listed here needs a matching R.string entry or the
 * build fails. The trailing line comments repeat the first and fourth values; they are not read by
 * the code, so edits to an entry should keep them in step by hand.
 */
public class CacheCountries {

  /**
   * This field is public, static and not final. Any code in the process can read it, add or remove
   * entries, or replace the whole list, and every other reader sees that change because there is
   * only one copy per class loader. Nothing here synchronises access. If the list is changed while
   * another thread iterates it, the usual ArrayList rules apply, and an iterator may throw
   * ConcurrentModificationException. Entries stay in the order they are listed below, and nothing
   * here sorts or deduplicates them. Code that shows the list or picks an entry by position
   * depends on that order, so inserting an entry moves every entry after it. The fourth value is
   * not unique. "1" appears for both CA and US, and "7" for both KZ and RU. A search on that value
   * alone can therefore match more than one entry, and a first-match search returns whichever
   * comes earlier in this list. For "1" that is CA, and for "7" that is KZ.
   */
  public static ArrayList<Country> countriesData;

  static {
    countriesData = new ArrayList<>(Arrays.asList(
      new Country("AF","Afghanistan","Afghanistan","93","412", R.string.AF),//93
      new Country("AL", "Albania", "Albania", "355", "276", R.string.AL),//355
      new Country("DZ", "Algeria", "Algeria", "213", "603", R.string.DZ),//213
      new Country("AD", "Andorra", "Andorra", "376", "213", R.string.AD),//376
      new Country("AO", "Angola", "Angola", "244", "631", R.string.AO),//244
      new Country("AG", "Antigua and Barbuda", "Antigua and Barbuda", "1268", "344", R.string.AG),//1-268
      new Country("AR", "Argentina", "Argentina", "54", "722", R.string.AR),//54
      new Country("AM", "Armenia", "Armenia", "374", "283", R.string.AM),//374
      new Country("AU", "Australia", "Australia", "61", "505", R.string.AU),//61
      new Country("AT", "Austria", "Austria", "43", "232", R.string.AT),//43
      new Country("AZ", "Azerbaijan", "Azerbaijan", "994", "400", R.string.AZ),//994
      new Country("BS", "Bahamas", "Bahamas", "1242", "364", R.string.BS),// 1-242
      new Country("BH", "Bahrain", "Bahrain", "973", "426", R.string.BH),//973
      new Country("BD", "Bangladesh", "Bangladesh", "880", "470", R.string.BD),//880
      new Country("BB","Barbados","Barbados","1246","342",R.string.BB),//BB 1-246
      new Country("BY", "Belarus/Byelorussia", "Belarus", "375", "257", R.string.BY),//375
      new Country("BE", "Belgium", "Belgium", "32", "206",R.string.BE),//BE 32
      new Country("BZ", "Belize", "Belize", "501", "702", R.string.BZ),//BZ 501
      new Country("BJ", "Benin", "Benin", "229", "616", R.string.BJ),//229
      new Country("BO","Bolivia","Bolivia","591","736",R.string.BO),//BO 591
      new Country("BT", "Bhutan", "Bhutan", "975", "402", R.string.BT),//BT 975
      new Country("BA", "Bosnia and Herzegovina", "Bosnia and Herzegovina", "387", "218", R.string.BA),//BA 387
      new Country("BW", "Botswana", "Botswana", "267", "652", R.string.BW),//BW 267
      new Country("BR", "Brazil", "Brazil", "55", "724", R.string.BR),//BR 55
      new Country("BN", "Brunei darussalam","Brunei Darussalam","673","528", R.string.BN),//BN 673
      new Country("BG", "Bulgaria", "Bulgaria", "359", "284", R.string.BG),//BG 359
      new Country("BF", "Burkina Faso", "Burkina Faso", "226", "613", R.string.BF),//BF 226
      new Country("BI", "Burundi", "Burundi", "257", "642", R.string.BI),//BI 257
      new Country("KH", "Cambodia", "Cambodia", "855", "456", R.string.KH),//KH 855
      new Country("CM", "Cameroon", "Cameroon", "237", "624", R.string.CM),//CM 237
      new Country("CA", "Canada", "Canada", "1", "302", R.string.CA),//CA 1
      new Country("CF", "Central African Rep.", "Central African Republic", "236", "623", R.string.CAR),//CF 236
      new Country("TD", "Chad", "Chad", "235", "622", R.string.TD),//TD
      new Country("CL", "Chile", "Chile", "56", "730", R.string.CL),//CL
      new Country("CN", "China", "China", "86", "460", R.string.CN),//86 China 86 -
      new Country("HK", "Hong Kong", "Hong Kong", "852", "454", R.string.HK),// Hong Kong -  852
      new Country("MO", "Macao", "Macau", "853", "455", R.string.MO),//  Macao -  853
      new Country("TW", "Taiwan/China", "Taiwan", "886", "466", R.string.TW),
      new Country("CO", "Colombia", "Colombia", "57", "732", R.string.CO),//CO 57
      new Country("CD", "Congo(DRC)", "Congo (Kinshasa)", "243", "630", R.string.CD),//CD 243
      new Country("CG", "Congo(Republic)", "Congo-Brazzaville", "242", "629", R.string.CG),//CG  242
      new Country("CK", "Cook Islands", "Cook Islands", "682", "548", R.string.CK),//CK 682
      new Country("CR", "Costa Rica", "Costa Rica", "506", "712", R.string.CR),//CR 506
      new Country("CI", "Cote D lvoire", "Cote d'Ivoire", "225", "612", R.string.CI),//CI  225
      new Country("HR", "Croatia", "Croatia", "385", "219", R.string.HR),//HR 385
      new Country("CU", "Cuba", "Cuba", "53", "368", R.string.CU), // CU 53
      new Country("CY", "Cyprus", "Cyprus", "357", "280", R.string.CY),//CY 357
      new Country("CZ", "Czech Republic", "Czechia", "420", "230", R.string.CZ),//CZ 420
      new Country("KP", "Korea Democratic Rep.", "Democratic People's Republic of Korea", "850", "467", R.string.KP),//Korea  DPRK   North Korea  850
      new Country("DK", "Denmark", "Denmark", "45", "238", R.string.DK),//DK  45
      new Country("DJ", "Djibouti", "Djibouti", "253", "638", R.string.DJ),//DJ 253
      new Country("DM", "Dominica", "Dominica", "1767", "366", R.string.DM),//DM, 1-767
      new Country("DO", "Dominican Rep.", "Dominican Republic", "1809", "370", R.string.DO),//DO  1-809
      new Country("EC", "Ecuador", "Ecuador", "593", "740", R.string.EC),//EC 593
      new Country("EG", "Egypt", "Egypt", "20", "602", R.string.EG),//EG  20
      new Country("SV", "El Salvador", "El Salvador", "503", "706", R.string.SV),//SV 503
      new Country("GQ", "Equatorial Guinea", "Equatorial Guinea", "240", "627", R.string.GQ),//GQ  240
      new Country("ER", "Eritrea", "Eritrea", "291", "657", R.string.ER),//ER  291
      new Country("EE", "Estonia", "Estonia", "372", "248", R.string.EE),//EE 372
      new Country("ET", "Ethiopia", "Ethiopia", "251", "636", R.string.ET),//ET  251
      new Country("FJ", "Fiji", "Fiji", "679", "542", R.string.FJ),//FJ  679
      new Country("FI", "Finland", "Finland", "358", "244", R.string.FI),//FI, 358
      new Country("FR", "France", "France", "33", "208", R.string.FR),//FR, 33
      new Country("GF", "French Guiana", "French Guiana", "594", "742", R.string.GF),//GF, 594
      new Country("GA", "Gabon", "Gabon", "241", "628", R.string.GA),//GA, 241
      new Country("GM", "Gambia", "Gambia", "220", "607", R.string.GM),//GM, 220
      new Country("GE", "Georgia", "Georgia", "995", "282", R.string.GE),//GE, 995
      new Country("DE", "Germany", "Germany", "49", "262", R.string.DE),//DE, 49
      new Country("GH", "Ghana", "Ghana", "233", "620", R.string.GH),//GH, 233
      new Country("GI", "Gibraltar", "Gibraltar", "350", "266", R.string.GI),//GI, 350
      new Country("GR", "Greece", "Greece", "30", "202", R.string.GR),//GR, 30
      new Country("GD", "Grenada", "Grenada", "1473", "352", R.string.GD),//GD, 1-473
      new Country("GU", "Guam", "Guam", "1671", "535", R.string.GU),//GU, 1-671
      new Country("GT", "Guatemala", "Guatemala", "502", "704", R.string.GT),//GT, 502
      new Country("GN", "Guinea", "Guinea", "224", "611", R.string.GN),//GN, 224
      new Country("GW", "Guinea-Bissau", "Guinea-Bissau", "245", "632", R.string.GW),//GW, 245
      new Country("GY", "Guyana", "Guyana", "592", "738", R.string.GY),//GY, 592
      new Country("HT", "Haiti", "Haiti", "509", "372", R.string.HT),//HT, 509
      new Country("HN", "Honduras", "Honduras", "504", "708", R.string.HN),//HN, 504
      new Country("HU", "Hungary", "Hungary", "36", "216", R.string.HU),//HU, 36
      new Country("IS", "Iceland", "Iceland", "354", "274", R.string.IS),//IS, 354
      new Country("IN", "India", "India", "91", "404", R.string.IN),//IN, 91
      new Country("ID", "Indonesia", "Indonesia", "62", "510", R.string.ID),//ID, 62
      new Country("IR", "Iran", "Iran", "98", "432", R.string.IR),//IR, 98
      new Country("IQ", "Iraq", "Iraq", "964", "418", R.string.IQ),//IQ, 964
      new Country("IE", "Ireland", "Ireland", "353", "272", R.string.IE),//IE, 353
      new Country("IL", "Israel", "Israel", "972", "425",R.string.IL),//IL, 972
      new Country("IT", "Italy", "Italy", "39", "222", R.string.IT),//IT, 39
      new Country("JM", "Jamaica", "Jamaica", "1876", "338", R.string.JM),//JM, 1-876
      new Country("JP", "Japan", "Japan", "81", "440", R.string.JP),//JP, 81
      new Country("JO", "Jordan", "Jordan", "962", "416", R.string.JO),//JO, 962
      new Country("KZ", "Kazakhstan", "Kazakhstan", "7", "401", R.string.KZ),//KZ, 7
      new Country("KE", "Kenya", "Kenya", "254", "639", R.string.KE),//KE, 254
      new Country("KR", "Korea", "Korea", "82", "450", R.string.KR),//KR, 82
      new Country("KW", "Kuwait", "Kuwait", "965", "419", R.string.KW),//KW, 965
      new Country("KG", "Kyrgyzstan", "Kyrgyzstan", "996", "437", R.string.KG),//KG, 996
      new Country("LA", "Lao People s Democratic Rep.", "Laos", "856", "457", R.string.LA),//LA, 856
      new Country("LV", "Latvia", "Latvia", "371", "247", R.string.LV),//LV, 371
      new Country("LB", "Lebanon", "Lebanon", "961", "415", R.string.LB),//LB, 961
      new Country("LS", "Lesotho", "Lesotho", "266", "651", R.string.LS),//LS, 266
      new Country("LR", "Liberia", "Liberia", "231", "618", R.string.LR),//LR, 231
      new Country("LY", "Libya", "Libya", "218", "606", R.string.LY),//LY, 218
      new Country("LI", "Liechtenstein", "Liechtenstein", "423", "295", R.string.LI),//LI, 423
      new Country("LT", "Lithuania", "Lithuania", "370", "246", R.string.LT),//LT, 370
      new Country("LU", "Luxembourg", "Luxembourg", "352", "270", R.string.LU),//LU, 352
      new Country("MG", "Madagascar", "Madagascar", "261", "646", R.string.MG),//MG, 261
      new Country("MW", "Malawi", "Malawi", "265", "650", R.string.MW),//MW, 265
      new Country("MY", "Malaysia", "Malaysia", "60", "502", R.string.MY),//MY, 60
      new Country("MV", "Maldives", "Maldives", "960", "472", R.string.MV),//MV, 960
      new Country("ML", "Mali", "Mali", "223", "610", R.string.ML),//ML, 223
      new Country("MT", "Malta", "Malta", "356", "278", R.string.MT),//MT, 356
      new Country("MR", "Mauritania", "Mauritania", "222", "609", R.string.MR),//MR, 222
      new Country("MU", "Mauritius", "Mauritius", "230", "617", R.string.MU),//MU, 230
      new Country("MX", "Mexico", "Mexico", "52", "334", R.string.MX),//MX, 52
      new Country("MD", "Moldova", "Moldova", "373", "259", R.string.MD),//MD, 373
      new Country("MC", "Monaco", "Monaco", "377", "212", R.string.MC),//MC, 377
      new Country("MN", "Mongolia", "Mongolia", "976", "428", R.string.MN),//MN, 976
      new Country("ME", "Montenegro", "Montenegro", "382", "297", R.string.ME),//ME, 382
      new Country("MS", "Montserrat", "Montserrat", "1664", "354", R.string.MS),//MS, 1-664
      new Country("MA", "Morocco", "Morocco", "212", "604", R.string.MA),//MA, 212
      new Country("MZ", "Mozambique", "Mozambique", "258", "643", R.string.MZ),//MZ, 258
      new Country("MM", "Myanmar", "Myanmar", "95", "414", R.string.MM),//MM, 95
      new Country("NA", "Namibia", "Namibia", "264", "649", R.string.NA),//NA, 264
      new Country("NR", "Nauru", "Nauru", "674", "536", R.string.NR),//NR, 674
      new Country("NP", "Nepal", "Nepal", "977", "429", R.string.NP),//NP, 977
      new Country("NL", "Netherlands", "Netherlands", "31", "204", R.string.NL),//NL, 31
      new Country("NZ", "New Zealand", "New Zealand", "64", "530", R.string.NZ),//NZ, 64
      new Country("NI", "Nicaragua", "Nicaragua", "505", "710", R.string.NI),//NI, 505
      new Country("NE", "Niger", "Niger", "227", "614", R.string.NE),//NE, 227
      new Country("NG", "Nigeria", "Nigeria", "234", "621", R.string.NG),//NG, 234
      new Country("NO", "Norway", "Norway", "47", "242", R.string.NO),//NO, 47
      new Country("OM", "Oman", "Oman", "968", "422", R.string.OM),//OM, 968
      new Country("PK", "Pakistan", "Pakistan", "92", "410", R.string.PK),//PK, 92
      new Country("PA", "Panama", "Panama", "507", "714", R.string.PA),//PA, 507
      new Country("PG", "Papua New Guinea", "Papua New Guinea", "675", "537", R.string.PG),//PG, 675
      new Country("PY", "Paraguay", "Paraguay", "595", "744", R.string.PY),//PY, 595
      new Country("PE", "Peru", "Peru", "51", "716", R.string.PE),//PE, 51
      new Country("PH", "Philippines", "Philippines", "63", "515", R.string.PH),//PH, 63
      new Country("PL", "Poland", "Poland", "48", "260", R.string.PL),//PL, 48
      new Country("PT", "Portugal", "Portugal", "351", "268", R.string.PT),//PT, 351
      new Country("PR", "Puerto Rico", "Puerto Rico", "1787", "330", R.string.PR),//PR, 1-787
      new Country("QA", "Qatar", "Qatar", "974", "427", R.string.QA),//QA, 974
      new Country("RO", "Romania", "Romania", "40", "226", R.string.RO),//RO, 40
      new Country("RU", "Russian Federation", "Russia", "7", "250", R.string.RU),//RU, 7
      new Country("RW", "Rwanda", "Rwanda", "250", "635", R.string.RW),//RW, 250
      new Country("LC", "Saint Lucia", "Saint Lucia", "1758", "358", R.string.LC),//LC, 1-758
      new Country("SM", "San Marino", "San Marino", "378", "292", R.string.SM),//SM, 378
      new Country("ST", "Sao-Tome and Principe", "Sao Tome and Principe", "239", "626", R.string.ST),//ST  239
      new Country("SN", "Senegal", "Senegal", "221", "608", R.string.SN),//SN, 221
      new Country("RS", "Serbia", "Serbia", "381", "220", R.string.RS),//RS, 381
      new Country("SC", "Seychelles", "Seychelles", "248", "633", R.string.SC),//SC, 248
      new Country("SL", "Sierra Leone", "Sierra Leone", "232", "619", R.string.SL),//SL, 232
      new Country("SG", "Singapore", "Singapore", "65", "525", R.string.SG),//SG, 65
      new Country("SK", "Slovakia", "Slovak Republic", "421", "231", R.string.SK),//SK, 421
      new Country("SI", "Slovenia", "Slovenia", "386", "293", R.string.SI),//SI, 386
      new Country("SB", "Solomon Islands", "Solomon Islands", "677", "540", R.string.SB),//SB, 677
      new Country("SO", "Somalia", "Somalia", "252", "637", R.string.SO),//SO, 252
      new Country("ZA", "South Africa", "South Africa", "27", "655", R.string.ZA),//ZA, 27
      new Country("ES", "Spain", "Spain", "34", "214", R.string.ES),//ES, 34
      new Country("LK", "Sri Lanka", "Sri Lanka", "94", "413", R.string.LK),//LK, 94
      new Country("SD", "Sudan", "Sudan", "249", "634", R.string.SD),//SD, 249
      new Country("SR", "Suriname", "Suriname", "597", "746", R.string.SR),//SR, 597
      new Country("SZ", "Swaziland", "Swaziland", "268", "653", R.string.SZ),//SZ, 268
      new Country("SE", "Sweden", "Sweden", "46", "240", R.string.SE),//SE, 46
      new Country("CH", "Switzerland", "Switzerland", "41", "228", R.string.CH),//CH, 41
      new Country("SY", "Syria", "Syrian Arab Republic", "963", "417", R.string.SY),//SY, 963
      new Country("TJ", "Tajikistan", "Tajikistan", "992", "436", R.string.TJ),//TJ, 992
      new Country("TZ", "Tanzania", "Tanzania", "255", "640", R.string.TZ),//TZ, 255
      new Country("TH", "Thailand", "Thailand", "66", "520", R.string.TH),//TH, 66
      new Country("TG", "Togo", "Togo", "228", "615", R.string.TG),//TG, 228
      new Country("TO", "Tonga", "Tonga", "676", "539", R.string.TO),//TO, 676
      new Country("TT", "Trinidad & Tobago", "Trinidad and Tobago", "1868", "374", R.string.TT),//TT, 1-868
      new Country("TN", "Tunisia", "Tunisia", "216", "605", R.string.TN),//TN, 216
      new Country("TR", "Turkey", "Turkey", "90", "286", R.string.TR),//TR, 90
      new Country("TM", "Turkmenistan", "Turkmenistan", "993", "438", R.string.TM),//TM, 993
      new Country("UG", "Uganda", "Uganda", "256", "641", R.string.UG),//UG, 256
      new Country("UA", "Ukraine", "Ukraine", "380", "255", R.string.UA),//UA, 380
      new Country("AE", "United Arab Emirates", "United Arab Emirates", "971", "424", R.string.AE),//AE, 971
      new Country("GB", "United Kingdom", "United Kingdom", "44", "234", R.string.GB),//GB, 44
      new Country("US", "United States", "United States of America", "1", "310", R.string.US),//US, 1
      new Country("UY", "Uruguay", "Uruguay", "598", "748", R.string.UY),//UY, 598
      new Country("UZ", "Uzbekistan", "Uzbekistan", "998", "434", R.string.UZ),//UZ, 998
      new Country("VU", "Vanuatu", "Vanuatu", "678", "541", R.string.VU),//VU, 678
      new Country("VE", "Venezuela", "Venezuela", "58", "734", R.string.VE),//VE, 58
      new Country("VN", "Vietnam", "Vietnam", "84", "452", R.string.VN),//VN, 84
      new Country("YE", "Yemen", "Yemen", "967", "421", R.string.YE),//YE, 967
      new Country("ZM", "Zambia", "Zambia", "260", "645", R.string.ZM),//ZM, 260
      new Country("ZW", "Zimbabwe", "Zimbabwe", "263", "648", R.string.ZW)//ZW, 263
    ));
  }
}
