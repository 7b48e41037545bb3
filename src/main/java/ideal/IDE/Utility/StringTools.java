package ideal.IDE.Utility;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTools
{
    public static boolean isNullOrEmpty(String value)
    {
        return (value == null || value.isEmpty());
    }

    public static boolean isNullOrWhiteSpace(String value)
    {
        return (value == null || value.isEmpty() || value.trim().isEmpty());
    }

    /**
     * مبلغ مورد نظر را به صورت استرینگزیت سه رقم جدا شده با کاما خروجی می دهد
     * @param number مبلغ
     * @param decimalPlaces تعداد رقم اعشار
     * @return مبلغ سه رقمی شده
     */
    public static String decimalFormat(Object number, int decimalPlaces)
    {
        if (number == null)
            number = 0;
        String format = "#,##0";
        if (decimalPlaces > 0)
        {
            format += String.format(".%0" + decimalPlaces + "d", 0);
        }
        DecimalFormat decimalFormat = new DecimalFormat(format);
        return decimalFormat.format(number);
    }

    public static String padLeft(String s, int length, char pad)
    {
        if (s.length() < length)
            for (int i = length - s.length(); i > 0; i--)
                s = pad + s;
        return s;
    }

    /**
     * جداسازی یک یا چند رشته با جدا کننده مورد نظر به جز متن های خالی و همه متن های تهی و فاصله دار
     * @param delimeter جدا کننده
     * @param strings متن ها
     */
    public static String concate(String delimeter, String... strings)
    {
        String s = "";
        for (String string : strings)
        {
            if (!s.equals("") && !isNullOrWhiteSpace(string))
                s += delimeter + string;
            else if (!isNullOrWhiteSpace(string))
                s += string;
        }
        return s;
    }

    /**
     * حذف کلید واژه از انتهای رشته
     * @param str رشته مورد نظر
     * @param key کلید واژه حذف
     * @return رشته اصلاح شده
     */
    public static String trimEnd(String str, char key)
    {
        String result = str;
        if (!StringTools.isNullOrEmpty(str))
        {
            result = str.trim();
            int index = result.length() - 1;
            while (index >= 0 && result.charAt(index) == key)
            {
                index--;
                if (index < 0)
                {
                    result = "";
                    break;
                }
            }
            result = result.substring(0, index + 1).trim();
        }
        return result;
    }

    /**
     * حذف کلید واژه از ابتدای رشته
     * @param str رشته مورد نظر
     * @param key کلید واژه حذف
     * @return رشته اصلاح شده
     */
    public static String trimStart(String str, char key)
    {
        String result = str;
        if (!StringTools.isNullOrEmpty(str))
        {
            result = str.trim();
            int index = 0;
            while (index < result.length() && result.charAt(index) == key)
            {
                index++;
            }
            result = result.substring(index).trim();
        }
        return result;
    }

    /**
     * ساخت آدرس در URI  از رشته ی ورودی
     * @param imageUrl رشته مورد نظر
     * @return Uri
     */
    public static String createUri(String imageUrl)
    {
        if (StringTools.isNullOrWhiteSpace(imageUrl))
            return "";

        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))
            return imageUrl;

        else if (TryParse.toInteger(imageUrl))
            return "drawable://" + imageUrl;

        else
        {
            File file = new File(imageUrl);
            if (file.exists())
            {
                String address = Uri.fromFile(file).toString();
                return Uri.decode(address);
            }
        }
        return "";
    }

    /**
     * جستجوی لغت هایی که با کلمه مورد نظر شروع می شوند
     * @param startWith کلمه مورد نظر
     * @param input متن ورودی برای جستجو کردن
     * @return آیتم های یافت شده
     */
    public static String[] findWordsStartWith(String startWith, String input)
    {
        Pattern pattern = Pattern.compile(startWith + "\\w+");
        Matcher matcher = pattern.matcher(input);
        ArrayList<String> matchList = new ArrayList<>();

        while (matcher.find())
        {
            matchList.add(matcher.group());
        }
        return matchList.toArray(new String[matchList.size()]);
    }

    /**
     * ایجاد رشته ای که بتوان بر روی کلمات مورد نظر کلیک کرد
     * @param pattern الگوی مورد نظر
     * @param input متن ورودی
     * @param wordColor رنگ متن مورد نظر
     * @param onWordClick رخداد کلیک بر روی متن
     * @return آدرس حافظه رشته
     */
    static public SpannableStringBuilder createWordClickable(String pattern, String input, int wordColor, OnWordClickListener onWordClick)
    {
        final SpannableStringBuilder ssb = new SpannableStringBuilder(input);
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(input);
        ArrayList<String> matchList = new ArrayList<>();

        while (matcher.find())
        {
            matchList.add(matcher.group());
            ssb.setSpan(new MyClickableSpan(matcher.group(), onWordClick), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(wordColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    static private class MyClickableSpan extends ClickableSpan
    {
        String word;
        OnWordClickListener listener;

        public MyClickableSpan(String word, OnWordClickListener listener)
        {
            this.word = word;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget)
        {
            listener.onWordClick(widget, this.word);
        }
    }

    public interface OnWordClickListener
    {
        void onWordClick(View view, String word);
    }
}
