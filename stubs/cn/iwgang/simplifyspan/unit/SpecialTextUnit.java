// Stands in for SimplifySpan (com.iwgang:simplifyspan) SpecialTextUnit: a piece of text with its colour.
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {
    private final String mText;
    private int mTextColor;
    private boolean mHasColor;

    public SpecialTextUnit(String text) {
        mText = text == null ? "" : text;
    }

    public SpecialTextUnit(String text, int textColor) {
        this(text);
        setTextColor(textColor);
    }

    public SpecialTextUnit setTextColor(int textColor) {
        mTextColor = textColor;
        mHasColor = true;
        return this;
    }

    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public boolean hasTextColor() {
        return mHasColor;
    }
}
