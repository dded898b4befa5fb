/*
 * Static helpers with no shared state: dp and sp to pixel conversion, the province list parsed
 * with Gson from a bundled JSON asset, an MD5 hex digest, toasts and logging, regex checks for
 * form fields, emoji detection and screen size. dp2px reads display metrics through the App
 * singleton rather than a Context, so that instance must exist before it is called.
 */
package com.galvotia.nplan.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.galvotia.nplan.App;
import com.galvotia.nplan.beans.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * dp转换成px
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        // Density scaling plus 0.5 before the int cast rounds positive values to the nearest
        // pixel: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, App.getInstance().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * sp转换成px
     *
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity also includes the user's font-size setting, so sp values grow when larger
        // system text is chosen.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Returns null when the asset cannot be opened or read, while malformed JSON makes Gson throw
     * instead. Joining lines without their breaks is harmless because JSON ignores that
     * whitespace.
     */
    public static ProvinceBean getProvinces(Context c){
        ProvinceBean province = null;
        try {
            InputStream is = c.getAssets().open("provinces.json");
            StringBuilder buf = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                buf.append(line);
            }
            br.close();

            com.google.gson.Gson parser = new com.google.gson.Gson();
            province = parser.fromJson(buf.toString(), ProvinceBean.class);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return province;
    }

    /**
     * Yields 32 lowercase hex characters, or an empty string if the MD5 algorithm is unavailable.
     */
    public static String md5(String s) {
        String m = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = md.digest();
            for (int i = 0; i < bits.length; i++) {
                int value = bits[i];
                // Bytes are signed, so adding 256 maps them to 0–255, and a leading zero keeps two
                // digits per byte: -1 becomes "ff", 10 becomes "0a".
                if (value < 0) value += 256;
                if (value < 16) buf.append("0");
                buf.append(Integer.toHexString(value));
            }
            m = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return m;
    }

    public static void showToast(Context c, String msg) {
        if (c != null && !TextUtils.isEmpty(msg)) Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    public static void logMessage(String msg) {
        com.orhanobut.logger.Logger.d(msg, new Object[0]);
    }

    /**
     * 手机号码(以1开头)
     *
     * @param source
     * @return
     */
    public static boolean isMobileNumber(String source) {
        // Exactly 11 digits, a 1 then a digit from 3 to 8: 13912345678 passes, 12912345678 fails.
        // The source must not be null.
        Pattern pattern = Pattern.compile("^[1][3-8]\\d{9}$");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    /**
     * qq号码(不以0开头,5-11位数字组成)
     *
     * @param source
     * @return
     */
    public static boolean isQqNumber(String source) {
        // Five to eleven digits with no leading zero: 10000 passes, 01234 and 1234 fail.
        Pattern pattern = Pattern.compile("^[1-9]\\d{4,10}$");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    /**
     * 电话(区号+电话号码)
     *
     * @param source
     * @return
     */
    public static boolean isTelephoneNumber(String source) {
        // matches() needs the whole string to fit one branch, so only 11 or 12 bare digits pass,
        // and hyphens or spaces fail.
        Pattern pattern = Pattern.compile("\\d{3}\\d{8}|\\d{4}\\d{7,8}");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    /**
     * 身份证号码(18位)
     *
     * @param source
     * @return
     */
    public static boolean isIdCard(String source) {
        // Eighteen characters: six digits starting non-zero, a year not starting with 0, a month
        // of 0 plus any digit or 10–12, a day of 0–2 plus a digit or 30–31, three digits, then a
        // digit or uppercase X only.
        Pattern pattern = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0-2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }


    /**
     * 账号只能是英文、中文、数字
     */
    public static boolean isAlphaNumericChinese(String source) {
        // The single-character branch is covered by the second, so any non-empty run of ASCII
        // letters, digits and CJK U+4E00–U+9FA5 passes, and an empty string fails.
        Pattern pattern = Pattern.compile("[a-zA-Z\\u4e00-\\u9fa5]|[a-zA-Z0-9\\u4e00-\\u9fa5]+");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    /**
     * 名字只能是中英文
     */
    public static boolean isAlphaChinese(String source) {
        // Same rule as above but without digits.
        Pattern pattern = Pattern.compile("[a-zA-Z\\u4e00-\\u9fa5]|[a-zA-Z\\u4e00-\\u9fa5]+");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    /**
     * 年龄 1-120
     */
    public static boolean isValidAge(String source) {
        // The branches cover 1–99, 100–119 and 120 with no leading zero: "07", "0" and "121" fail.
        Pattern pattern = Pattern.compile("^(?:[1-9][0-9]?|1[01][0-9]|120)$");
        Matcher matcher = pattern.matcher(source);
        return matcher.matches();
    }

    /**
     * Whether the text holds an emoji (a character outside the basic multilingual plane, or one of
     * the symbol blocks emoji use).
     */
    public static boolean containsEmoji(String source) {
        // Any surrogate half counts, so each character beyond the basic plane is caught at its
        // first half.
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Height over width of the screen.
     */
    public static float getScreenRatio(Context context) {
        Point size = getScreenSize(context);
        // Float division: a 1080 by 1920 screen gives about 1.78.
        return (float) size.y / size.x;
    }

}
