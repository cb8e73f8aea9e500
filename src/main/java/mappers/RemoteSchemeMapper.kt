package mappers

import app.map.model.Coordinates
import app.map.model.Scheme
import ru.obtavia.data.api.dto.RemoteScheme

/**
 * A scheme from the server as the app's model: the water's name is kept, the centre is the middle of
 * the bounding box (none without one).
 */
fun RemoteScheme.toScheme() = Scheme(
    id = id,
    name = name,
    preview = preview,
    boundingBox = boundingBox,
    centerOfScheme = boundingBox?.let { Coordinates((it.north + it.south) / 2, (it.west + it.east) / 2) },
    free = free,
    purchased = purchased,
    productId = productId,
    fileSize = fileSize,
    fileVersion = fileVersion,
    prices = prices,
    waterName = water.name
)
