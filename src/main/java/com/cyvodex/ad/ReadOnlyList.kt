/*
 * Wraps a list of OnboardingStep values so that the wrapper is itself an OnboardingStep and also a
 * read-only List. Every List member forwards to the wrapped content. ReadOnlyListSerializer is
 * attached through the annotation and returned by the companion serializer().
 */
package com.cyvodex.ad

@Iv3(with = ReadOnlyListSerializer::class)
class ReadOnlyList(private val content: List<OnboardingStep>) : OnboardingStep(), List<OnboardingStep> {

    companion object {
        fun serializer(): AL1<ReadOnlyList> = ReadOnlyListSerializer
    }

    override fun contains(element: OnboardingStep): Boolean = content.contains(element)

    override fun containsAll(elements: Collection<OnboardingStep>): Boolean {
        return content.containsAll(elements)
    }

    /**
     * Compares content with other, so this equals any List holding the same elements in order;
     * hashCode likewise mirrors content.
     */
    override fun equals(other: Any?): Boolean {
        return content == other
    }

    override fun get(index: Int): OnboardingStep {
        return content.get(index)
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

    override fun indexOf(element: OnboardingStep): Int = content.indexOf(element)

    override fun isEmpty(): Boolean {
        return content.isEmpty()
    }

    override fun iterator(): Iterator<OnboardingStep> {
        return content.iterator()
    }

    override fun listIterator(): ListIterator<OnboardingStep> {
        return content.listIterator()
    }

    override fun listIterator(index: Int): ListIterator<OnboardingStep> {
        return content.listIterator(index)
    }

    override fun lastIndexOf(element: OnboardingStep): Int = content.lastIndexOf(element)

    override val size: Int
        get() = content.size

    /**
     * Returns a sublist of content, not a ReadOnlyList.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<OnboardingStep> {
        return content.subList(fromIndex, toIndex)
    }

    /**
     * Joins elements with commas and no spaces, e.g. [a,b].
     */
    override fun toString(): String {
        return content.joinToString(prefix = "[", postfix = "]", separator = ",")
    }
}
