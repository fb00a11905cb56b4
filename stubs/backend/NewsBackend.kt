// Stand-in for the news backend at LinkConfig.BASE_URL, which can't be had here: a small HTTP server
// on 127.0.0.1 that answers the app's Retrofit services from news.json beside it, in the snake_case
// JSON names that NetModule's Gson reads. Items' image URLs and links point back at this server,
// which serves a placeholder image and a plain page made from the item. For the start and the tests.
package newsbackend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

class NewsBackend : AutoCloseable {

    private val sources: JsonArray = JsonParser().parse(
        InputStreamReader(NewsBackend::class.java.getResourceAsStream("/news.json")!!, Charsets.UTF_8)
    ).asJsonObject.getAsJsonArray("sources")

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The paths asked for, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(path)
        val parts = path.trim('/').split('/')
        // The item that an /img/{id}.png or /page/{id} path names, looked up once.
        val item = if (parts.size != 2) null else when (parts[0]) {
            "img" -> parts[1].removeSuffix(".png").let { if (it == parts[1]) null else item(it) }
            "page" -> item(parts[1])
            else -> null
        }
        when {
            path == "/news/sources" -> send(exchange, "application/json", JsonArray().apply {
                sources.map { it.asJsonObject }.forEach { source ->
                    add(JsonObject().apply { add("id", source["id"]); add("name", source["name"]) })
                }
            }.toString().toByteArray())
            parts.size == 2 && parts[0] == "news" -> send(exchange, "application/json", JsonObject().apply {
                add("news", JsonArray().apply { items(parts[1]).forEach { add(it) } })
            }.toString().toByteArray())
            item != null && parts[0] == "img" -> send(exchange, "image/png", image(item["id"].asInt))
            item != null -> send(exchange, "text/html; charset=utf-8", ("<html><head><title>${item["title"].asString}</title></head>" +
                    "<body><h1>${item["title"].asString}</h1><p>${item["description"].asString}</p></body></html>").toByteArray())
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    /** One source's items, as the app reads them. */
    private fun items(sourceId: String): List<JsonObject> = sources.map { it.asJsonObject }
        .filter { it["id"].asString == sourceId }
        .flatMap { source ->
            source.getAsJsonArray("news").map { it.asJsonObject }.map { news ->
                JsonObject().apply {
                    add("id", news["id"])
                    add("title", news["title"])
                    add("description", news["description"])
                    addProperty("img_url", if (news["image"].asBoolean) "${url}img/${news["id"].asInt}.png" else "")
                    addProperty("link", "${url}page/${news["id"].asInt}")
                    add("source_id", source["id"])
                }
            }
        }

    private fun item(id: String): JsonObject? = sources.flatMap { it.asJsonObject.getAsJsonArray("news") }
        .map { it.asJsonObject }.firstOrNull { it["id"].asString == id }

    /** A placeholder picture: one solid colour, which the item's id picks. */
    private fun image(id: Int): ByteArray {
        val picture = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        picture.createGraphics().apply {
            color = Color.getHSBColor((id % 12) / 12f, 0.45f, 0.85f)
            fillRect(0, 0, 320, 180)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    private fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    override fun close() = server.stop(0)
}
