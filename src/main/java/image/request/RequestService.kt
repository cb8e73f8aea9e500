package image.request

import android.graphics.Bitmap
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import image.config.Config
import image.engine.ImageEngine
import image.policy.BitmapFlags
import image.policy.BitmapPolicy
import image.policy.ConfigBitmapPolicy
import image.policy.DrawableResolver
import image.policy.LegacyBitmapPolicy
import image.policy.SupportedConfigs
import image.policy.isHardware
import image.size.Dimension
import image.size.Scale
import image.size.Size
import ui.image.ViewTarget

/** A service class that manages various per-request operations. */
internal class RequestService(
    private val engine: ImageEngine,
    private val config: Config
) {

    /**
     * Chosen once per service. Below O, and whenever the flag is set, ConfigBitmapPolicy is used
     * with isValidOnAndroidP false; O and O_MR1 use LegacyBitmapPolicy.
     */
    private val bitmapPolicy: BitmapPolicy = when {
        SDK_INT < Build.VERSION_CODES.O -> ConfigBitmapPolicy(isValidOnAndroidP = false)
        // Conservatively disallow while the flag is set.
        BitmapFlags.enabled -> ConfigBitmapPolicy(isValidOnAndroidP = false)
        SDK_INT == Build.VERSION_CODES.O || SDK_INT == Build.VERSION_CODES.O_MR1 -> LegacyBitmapPolicy()
        else -> ConfigBitmapPolicy(isValidOnAndroidP = true)
    }

    /** Create and return the final [Options] for a request. */
    fun createOptions(request: ImageRequest, size: Size): Options {
        // Order matters: the transformation check runs first, so transformations with an
        // unsupported config give ARGB_8888 before hardware validity is checked.
        val bitmapConfig = when {
            // Fall back to ARGB_8888 if we have unsupported configs for transformations.
            request.transformations.isNotEmpty() && request.bitmapConfig !in SupportedConfigs -> Bitmap.Config.ARGB_8888
            // Fall back to ARGB_8888 if the hardware config is invalid.
            isHardware(request.bitmapConfig) && !(isConfigValid(request, request.bitmapConfig) && bitmapPolicy.allows(size)) -> Bitmap.Config.ARGB_8888
            // Else, use the request's config.
            else -> request.bitmapConfig
        }
        // The request's sample size applies only when sampling is enabled in config; otherwise 4
        // is used.
        val sampleSize = if (config.sampleEnabled) request.sampleSize else 4

        // Use FIT if either dimension is the original size.
        val scale = if (size.width is Dimension.Original || size.height is Dimension.Original) {
            Scale.FIT
        } else {
            request.scale
        }

        // Don't use premultiplied bitmaps when using transformations or ALPHA_8 bitmaps.
        val allowRgb565 = DrawableResolver.allowRgb565(request)
        // Requires premultiplyAlpha, no transformations and a config other than ALPHA_8.
        val allowPremultipliedBitmap = request.premultiplyAlpha &&
            request.transformations.isEmpty() &&
            bitmapConfig != Bitmap.Config.ALPHA_8

        return Options(
            context = request.context,
            config = bitmapConfig,
            colorSpace = request.colorSpace,
            size = size,
            scale = scale,
            allowRgb565 = allowRgb565,
            premultipliedAlpha = allowPremultipliedBitmap,
            allowInexactSize = request.allowInexactSize,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
            memoryCachePolicy = request.memoryCachePolicy,
            parameters = request.parameters,
            extras = request.extras,
            dispatcher = request.dispatcher,
            sampleSize = sampleSize
        )
    }

    companion object {
        /**
         * A MissingDataException tries the fallback drawable first and uses the error drawable
         * only if that resolves to null.
         */
        fun toErrorResult(request: ImageRequest, throwable: Throwable) = ErrorResult(
            drawable = if (throwable is MissingDataException) {
                DrawableResolver.resolve(request, request.fallbackWidth, request.fallbackHeight, request.defaults.fallback)
                    ?: DrawableResolver.resolve(request, request.errorWidth, request.errorHeight, request.defaults.error)
            } else {
                DrawableResolver.resolve(request, request.errorWidth, request.errorHeight, request.defaults.error)
            },
            request = request,
            throwable = throwable
        )

        /**
         * Non-hardware configs always pass. Hardware fails if the request disallows it or its view
         * is attached to a window that isn't hardware accelerated; a detached view or non-view
         * target passes.
         */
        fun isConfigValid(request: ImageRequest, config: Bitmap.Config): Boolean {
            when {
                // Short circuit for non-hardware configs.
                !isHardware(config) -> return true
                // Disallow hardware configs if they're explicitly disabled.
                !request.allowHardware -> return false
                // Disallow hardware configs if the view is attached to a window that isn't hardware accelerated.
                else -> (request.target as? ViewTarget<*>)?.view?.run {
                    // This return exits isConfigValid itself, from inside the inline run block.
                    if (isAttachedToWindow && !isHardwareAccelerated) return false
                }
            }
            return true
        }
    }
}
