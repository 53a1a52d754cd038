// Stands in for SimplifySpan (com.iwgang:simplifyspan) SimplifySpanBuild: joins coloured text pieces into a spannable.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SimplifySpanBuild append(SpecialTextUnit unit) {
        int start = mBuilder.length();
        mBuilder.append(unit.getText());
        if (unit.hasTextColor()) {
            mBuilder.setSpan(new ForegroundColorSpan(unit.getTextColor()), start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return mBuilder;
    }
}
