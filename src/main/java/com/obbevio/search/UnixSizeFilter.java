package com.obbevio.search;

import android.util.Log;

/**
 * Keeps directory headers plus ls lines whose size field has a digit count implied by '<' or '>'
 * and a number. On an empty or unparsable arg, the pattern stays "" and nothing is filtered.
 */
public class UnixSizeFilter {

    private String pattern = "";
    private String greaterPattern = "| grep -E '^/| [%d-9]{0,1}[0-9]{%d,20} .*-'";
    private String lessPattern =    "| grep -E '^/| [0-%d]{1,1}[0-9]{1,%d} .*-'";

    // arg is '<' or '>' followed by a number with an optional k/m/g suffix
    public UnixSizeFilter(String arg){

        Log.i("UnixSizeFilter", "###" + arg + "###");

        try {
            String tmp = arg.substring(1, arg.length());
            int mults = 0;
            if (!Character.isDigit(arg.charAt(arg.length()-1))){

                tmp = arg.substring(1, arg.length()-1);
                String mult = arg.substring(arg.length()-1).toLowerCase();

                if (mult.equals("k"))
                    mults = 3;
                 else if (mult.equals("m"))
                    mults = 6;
                else if (mult.equals("g"))
                    mults = 9;

            }
            int numAt0 = Integer.parseInt(tmp.substring(0,1));
            int howManyOthers = tmp.length() - 1;
            if (arg.charAt(0) == '<'){
                pattern = lessPattern;
            }else if (arg.charAt(0) == '>'){
                pattern = greaterPattern;
            }
            Log.d("UnixSizeFilter", pattern);

            // For ">5k", numAt0 is 5 and the count is 3, giving "[5-9]{0,1}[0-9]{3,20}". For
            // "<12m", they are 1 and 7, giving "[0-1]{1,1}[0-9]{1,7}". Without a suffix, ">500"
            // gives 5 and 2. An unknown suffix letter counts as none.
            setPattern( String.format(pattern, numAt0, mults + howManyOthers));

        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("UnixSizeFilter", getPattern());
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
