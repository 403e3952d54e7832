/*
 * Pairs a media type with string content, and offers a per-character XOR helper.
 */
package http.client;

public final class RequestBody {
    public MediaType mediaType;
    public String content;

    public RequestBody(MediaType mediaType, String content) {
        this.mediaType = mediaType;
        this.content = content;
    }

    // XORs every character with its index
    public static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= i;
        }
        return new String(chars);
    }
}
