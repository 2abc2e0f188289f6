// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontProviderHelper.
package emoji;

public final class FontLoaderHelper {
}
