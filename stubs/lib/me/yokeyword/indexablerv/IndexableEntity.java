// Stand-in for IndexableRecyclerView's IndexableEntity (an item listed under the index of its name).
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the item is indexed by (its name). */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin of the indexed text, worked out by the list. */
    void setFieldPinyinIndexBy(String pinyin);
}
