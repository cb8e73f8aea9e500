/*
 * Adds synthetic bold or italic to a loaded Typeface when the flag checks pass and the matched
 * font misses the requested weight or style; other inputs come back unchanged. Below API 28 a
 * style constant is picked, otherwise FontVariation.create gets an explicit weight and italic
 * value.
 */
package app.typeface

import android.graphics.Typeface
import android.os.Build

object TypefaceStyler {
    @JvmStatic
    fun adjustTypeface(
        typefaceLoaderFlags: Int,
        loadedFont: Any,
        fontRequest: FontInfo,
        weightRequest: FontWeight,
        styleRequest: Int
    ): Any {
        if (loadedFont !is Typeface) return loadedFont

        var needsSynthesizeBold = false
        if ((synthesisEquals(typefaceLoaderFlags, 1) || synthesisEquals(typefaceLoaderFlags, 2)) &&
            (fontRequest.weight != weightRequest)
        ) {
            // Bold is added only when crossing W600 upward: a W400 font asked for W700 gets it,
            // while W300 asked for W500 does not.
            needsSynthesizeBold = weightRequest >= FontWeight.W600 && fontRequest.weight < FontWeight.W600
        }
        var needsSynthesizeItalic = false
        if (synthesisEquals(typefaceLoaderFlags, 1) || synthesisEquals(typefaceLoaderFlags, 3)) {
            needsSynthesizeItalic = !hasFlag(styleRequest, fontRequest.style)
        }
        if (!needsSynthesizeItalic && !needsSynthesizeBold) {
            return loadedFont
        }
        return if (Build.VERSION.SDK_INT < 28) {
            // Italic is applied here only if flag 1 is also set in the request, so without it the
            // result carries at most bold.
            val styleFlag = needsSynthesizeItalic && hasFlag(styleRequest, 1)

            Typeface.create(
                loadedFont,
                if (styleFlag && needsSynthesizeBold) Typeface.BOLD_ITALIC
                else if (needsSynthesizeBold) Typeface.BOLD
                else if (styleFlag) Typeface.ITALIC
                else Typeface.NORMAL
            )
        } else {
            // The font's own weight is kept unless bold is synthesized, so a W400 font needing
            // only italic stays at 400.
            val weight =
                if (needsSynthesizeBold) weightRequest.value
                else fontRequest.weight.value
            val italic =
                if (needsSynthesizeItalic) hasFlag(styleRequest, 1)
                else hasFlag(fontRequest.style, 1)
            FontVariation.create(
                loadedFont,
                weight,
                italic
            )
        }
    }
}
