/*
 * Orders users by trimmed nickname according to the device's system language. Each name is first
 * ranked by the character group of its first character, using a CollationStrategy chosen once at
 * construction. Ties are then broken by that strategy's Collator, and null or blank names sort
 * last. The strategies differ only in their locale and in which two groups they rank first and
 * second.
 */
package app.friends.ui

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import app.picker.model.UserListItem.User
import java.text.Collator
import java.util.Locale

internal class LocaleNameComparator: Comparator<User> {
    /**
     * Declared before collator, which is built from it; swapping the two fields would read the
     * strategy before it is set.
     */
    private var collationStrategy: CollationStrategy = createStrategy()
    private val collator: Collator = collationStrategy.createCollator()

    // Group ids are the values produced by CharGroup
    interface CollationStrategy {
        val locale: Locale
        val primaryGroup: Int
        val secondaryGroup: Int

        fun getGroupOf(charGroup: Int): Int
        fun createCollator(): Collator

        object CollationStrategyDefaults {
            /**
             * The strategy's primaryGroup ranks 1, its secondaryGroup ranks 2, groups 8 and 9 rank
             * 4 and 5, and every other group ranks 3. For KoreanStrategy, group 1 ranks 1, group 3
             * ranks 2 and group 2 ranks 3. Because the branches are checked in order, a primary or
             * secondary group of 8 or 9 would take the earlier rank.
             */
            fun getGroupOf(strategy: CollationStrategy, charGroup: Int): Int {
                return when (charGroup) {
                    strategy.primaryGroup -> 1
                    strategy.secondaryGroup -> 2
                    8 -> 4
                    9 -> 5
                    else -> 3
                }
            }

            fun createCollator(strategy: CollationStrategy): Collator {
                return Collator.getInstance(strategy.locale)
            }
        }
    }

    private class DefaultLocaleStrategy(override val locale: Locale) : CollationStrategy {
        override val primaryGroup = 3
        override val secondaryGroup = 1

        override fun getGroupOf(charGroup: Int) = CollationStrategy.CollationStrategyDefaults.getGroupOf(this, charGroup)
        override fun createCollator(): Collator = CollationStrategy.CollationStrategyDefaults.createCollator(this)
    }

    private class KoreanStrategy : CollationStrategy {
        override val locale: Locale = Locale.KOREAN
        override val primaryGroup = 1
        override val secondaryGroup = 3

        override fun getGroupOf(charGroup: Int) = CollationStrategy.CollationStrategyDefaults.getGroupOf(this, charGroup)
        override fun createCollator(): Collator = CollationStrategy.CollationStrategyDefaults.createCollator(this)
    }

    private class JapaneseStrategy : CollationStrategy {
        override val locale: Locale = Locale.JAPANESE
        override val primaryGroup = 2
        override val secondaryGroup = 1

        override fun getGroupOf(charGroup: Int) = CollationStrategy.CollationStrategyDefaults.getGroupOf(this, charGroup)
        override fun createCollator(): Collator = CollationStrategy.CollationStrategyDefaults.createCollator(this)
    }

    private class ChineseStrategy : CollationStrategy {
        override val locale: Locale = Locale.CHINESE
        override val primaryGroup = 7
        override val secondaryGroup = 1

        override fun getGroupOf(charGroup: Int) = CollationStrategy.CollationStrategyDefaults.getGroupOf(this, charGroup)
        override fun createCollator(): Collator = CollationStrategy.CollationStrategyDefaults.createCollator(this)
    }

    private class RussianStrategy : CollationStrategy {
        override val locale: Locale = Locale("ru")
        override val primaryGroup = 4
        override val secondaryGroup = 1

        override fun getGroupOf(charGroup: Int) = CollationStrategy.CollationStrategyDefaults.getGroupOf(this, charGroup)
        override fun createCollator(): Collator = CollationStrategy.CollationStrategyDefaults.createCollator(this)
    }

    private class ArabicStrategy : CollationStrategy {
        override val locale: Locale = Locale("ar")
        override val primaryGroup = 6
        override val secondaryGroup = 1

        override fun getGroupOf(charGroup: Int) = CollationStrategy.CollationStrategyDefaults.getGroupOf(this, charGroup)
        override fun createCollator(): Collator = CollationStrategy.CollationStrategyDefaults.createCollator(this)
    }

    private class ThaiStrategy : CollationStrategy {
        override val locale: Locale = Locale("th")
        override val primaryGroup = 5
        override val secondaryGroup = 1

        override fun getGroupOf(charGroup: Int) = CollationStrategy.CollationStrategyDefaults.getGroupOf(this, charGroup)
        override fun createCollator(): Collator = CollationStrategy.CollationStrategyDefaults.createCollator(this)
    }

    private fun createStrategy(): CollationStrategy {
        // Reads the system configuration rather than the app's, so a per-app language does not
        // change the order. An empty locale list falls back to English. Otherwise only the first
        // locale's language code is matched, and an unmatched code such as fr gets
        // DefaultLocaleStrategy with that language's collator.
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        return if (locales.isEmpty) {
            DefaultLocaleStrategy(Locale.ENGLISH)
        } else {
            val language = locales[0]!!.language
            when (language) {
                Locale.KOREAN.language -> KoreanStrategy()
                Locale.JAPANESE.language -> JapaneseStrategy()
                Locale.CHINESE.language -> ChineseStrategy()
                "ru" -> RussianStrategy()
                "ar" -> ArabicStrategy()
                "th" -> ThaiStrategy()
                else -> DefaultLocaleStrategy(Locale(language))
            }
        }
    }

    override fun compare(user1: User?, user2: User?): Int {
        // Either the user or its nickname may be null; the characters in NameFormat.TRIM_CHARS are
        // stripped from both ends before comparing.
        val name1 = user1?.nickname?.trim(*NameFormat.TRIM_CHARS)
        val name2 = user2?.nickname?.trim(*NameFormat.TRIM_CHARS)
        return compareNames(name1, name2)
    }

    private fun compareNames(name1: String?, name2: String?): Int {
        return when {
            // Null or blank names sort after all others, and two such names compare equal.
            name1.isNullOrBlank() && name2.isNullOrBlank() -> 0
            name1.isNullOrBlank() -> 1
            name2.isNullOrBlank() -> -1
            else -> {
                // A name that starts with a surrogate is classified by its full code point, since
                // its first char alone is only half of a pair; other names go through
                // CharGroup.romajiInitial before CharGroup.groupOf.
                val charGroup1 = if (name1.first().isSurrogate()) CharGroup.groupOfCodePoint(name1.codePointAt(0)) else CharGroup.groupOf(CharGroup.romajiInitial(name1))
                val charGroup2 = if (name2.first().isSurrogate()) CharGroup.groupOfCodePoint(name2.codePointAt(0)) else CharGroup.groupOf(CharGroup.romajiInitial(name2))
                // Only the sign of the result matters. Under KoreanStrategy, a group 1 name
                // against a group 3 name gives 1 minus 2, so it sorts first. The collator runs
                // only when the two ranks tie.
                val result = collationStrategy.getGroupOf(charGroup1) - collationStrategy.getGroupOf(charGroup2)
                if (result == 0) {
                    collator.compare(name1, name2)
                } else {
                    result
                }
            }
        }
    }
}
