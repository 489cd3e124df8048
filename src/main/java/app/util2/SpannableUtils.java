/*
 * Builds styled text chunk by chunk. The builder holds the current chunk's text plus pending style
 * settings. applySpans appends that text to a SpannableStringBuilder, attaches one span per
 * setting that is set, then resets each setting so the next chunk starts unstyled. setText flushes
 * the current chunk before storing the next, and applyTo flushes the last one and shows the result
 * in a TextView. The values defaultColor and -1 mark a setting as unset.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.evtaro.comment.PoorApplication;

public class SpannableUtils {
	
	/**
	 * Nothing is appended yet; the text is added when setText or applyTo flushes it.
	 */
	static public SpannableBuilder create(CharSequence spannedCharSequence){
		return new SpannableBuilder(spannedCharSequence);
	}

	public static class SpannableBuilder {
		public boolean strikethrough;
		public boolean underline;
		public boolean superscript;
		public boolean subscript;
		public boolean bold;
		public boolean italic;
		public boolean boldItalic;
		public boolean hasBitmap;
		public boolean hasDrawable;
		public boolean hasBlur;
		public boolean hasUriImage;
		public boolean hasResImage;

		public String url;
		public String fontFamily;

		public Bitmap bitmap;
		public Drawable drawable;
		public ClickableSpan clickSpan;
		public float relativeSize;
		public float scaleX;
		public BlurMaskFilter.Blur blurStyle;
		public Layout.Alignment alignment;
		public float blurRadius;
		public int quoteColor;
		public int foregroundColor;
		public int backgroundColor;
		/**
		 * This colour marks foreground, background and quote colour as unset, so a colour equal to
		 * it can never be applied.
		 */
		public int defaultColor = 0x12000000;

		public CharSequence text;
		public int spanFlags;
		public Uri imageUri;
		public int imageResId;
		public SpannableStringBuilder builder;
		public int leadingFirstIndent;
		public int leadingRestIndent;
		public boolean hasLeadingMargin;
		public boolean hasBullet;
		public int bulletGapWidth;
		public int bulletColor;

		public SpannableBuilder(CharSequence text) {
			this.text = text;
			this.spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
			this.foregroundColor = defaultColor;
			this.backgroundColor = defaultColor;
			this.quoteColor = defaultColor;
			// -1 marks relative size and horizontal scale as unset, so -1 itself cannot be
			// applied.
			this.relativeSize = -1;
			this.scaleX = -1;
			builder = new SpannableStringBuilder();
		}

		/**
		 * 进行内容合并
		 * 
		 * @param textView
		 */
		public void applyTo(TextView textView) {
			// text is not cleared by applySpans, so each call to applyTo appends the current text
			// once more.
			applySpans();
			// With a null TextView the chunk is still appended to builder.
			if (null != textView) {
				textView.setText(builder);
			}
		}

		/**
		 * 设置前景色
		 * 
		 * @param color
		 * @return
		 */
		public SpannableBuilder setForegroundColor(int color) {
			this.foregroundColor = color;
			return this;
		}

		public final void applySpans() {
			// start and stop bound only the new chunk: with "Hello " already built, appending
			// "World" gives 6 and 11, and every span below covers just those characters.
			int start = builder.length();
			builder.append(text);
			int stop = builder.length();

			if (foregroundColor != defaultColor) {
				builder.setSpan(new ForegroundColorSpan(foregroundColor),
						start, stop, spanFlags);
				// Each setting is reset right after use so it does not carry into the next chunk.
				foregroundColor = defaultColor;
			}

			if (backgroundColor != defaultColor) {
				builder.setSpan(new BackgroundColorSpan(backgroundColor),
						start, stop, spanFlags);
				backgroundColor = defaultColor;
			}

			if (hasLeadingMargin) {
				builder.setSpan(new LeadingMarginSpan.Standard(
						leadingFirstIndent, leadingRestIndent), start, stop,
						spanFlags);
				hasLeadingMargin = false;
			}

			if (quoteColor != defaultColor) {
				// QuoteSpan and BulletSpan are set with flags 0 rather than spanFlags, so a
				// changed spanFlags does not reach them.
				builder.setSpan(new QuoteSpan(quoteColor), start, stop, 0);
				quoteColor = defaultColor;
			}

			if (hasBullet) {
				builder.setSpan(new BulletSpan(bulletGapWidth, bulletColor),
						start, stop, 0);
				hasBullet = false;
			}

			if (relativeSize != -1) {
				builder.setSpan(new RelativeSizeSpan(relativeSize), start, stop,
						spanFlags);
				relativeSize = -1;
			}

			if (scaleX != -1) {
				builder.setSpan(new ScaleXSpan(scaleX), start, stop, spanFlags);
				scaleX = -1;
			}

			if (strikethrough) {
				builder.setSpan(new StrikethroughSpan(), start, stop, spanFlags);
				strikethrough = false;
			}
			if (underline) {
				builder.setSpan(new UnderlineSpan(), start, stop, spanFlags);
				underline = false;
			}
			if (superscript) {
				builder.setSpan(new SuperscriptSpan(), start, stop, spanFlags);
				superscript = false;
			}
			if (subscript) {
				builder.setSpan(new SubscriptSpan(), start, stop, spanFlags);
				subscript = false;
			}
			// Bold, italic and boldItalic each add their own StyleSpan, so several can be active
			// on one chunk.
			if (bold) {
				builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
						start, stop, spanFlags);
				bold = false;
			}
			if (italic) {
				builder.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
						start, stop, spanFlags);
				italic = false;
			}

			if (boldItalic) {
				builder.setSpan(new StyleSpan(
						android.graphics.Typeface.BOLD_ITALIC), start, stop,
						spanFlags);
				boldItalic = false;
			}

			if (null != fontFamily) {
				builder.setSpan(new TypefaceSpan(fontFamily), start, stop,
						spanFlags);
				fontFamily = null;
			}
			if (null != alignment) {
				builder.setSpan(new AlignmentSpan.Standard(alignment), start,
						stop, spanFlags);
				alignment = null;
			}
			// Only one image is attached per chunk, in the order bitmap, drawable, uri, resource.
			// Lower flags that are also set stay pending and apply to the following chunk.
			if (hasBitmap || hasDrawable || hasUriImage || hasResImage) {
				if (hasBitmap) {
					// An ImageSpan draws the image in place of the characters it covers.
					builder.setSpan(new ImageSpan(PoorApplication.getInstance(), bitmap),
							start, stop, spanFlags);
					bitmap = null;
					hasBitmap = false;
				} else if (hasDrawable) {
					builder.setSpan(new ImageSpan(drawable), start, stop,
							spanFlags);
					drawable = null;
					hasDrawable = false;
				} else if (hasUriImage) {
					builder.setSpan(new ImageSpan(PoorApplication.getInstance(), imageUri),
							start, stop, spanFlags);
					imageUri = null;
					hasUriImage = false;
				} else {
					builder.setSpan(new ImageSpan(PoorApplication.getInstance(), imageResId),
							start, stop, spanFlags);
					imageResId = 0;
					hasResImage = false;
				}
			}
			if (null != clickSpan) {
				builder.setSpan(clickSpan, start, stop, spanFlags);
				clickSpan = null;
			}
			if (null != url) {
				builder.setSpan(new URLSpan(url), start, stop, spanFlags);
				url = null;
			}
			if (hasBlur) {
				builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(
						blurRadius, blurStyle)), start, stop, spanFlags);
				hasBlur = false;
			}
			// Flags return to exclusive-exclusive so a custom value applies to one chunk only.
			spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
		}

		/**
		 * 设置包含Span信息的内容
		 * 
		 * @param text
		 * @return
		 */
		public SpannableBuilder setText(CharSequence text) {
			// The current chunk is flushed with its pending spans before the new text replaces it.
			applySpans();
			this.text = text;
			return this;
		}

	}

}
