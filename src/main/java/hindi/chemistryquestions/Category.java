package hindi.chemistryquestions;

/**
 * A question category, notes category or notes subcategory: its id and title.
 */
public class Category {
    private final int id;
    private final String categoryTitle;

    public Category(int id, String categoryTitle) {
        this.id = id;
        this.categoryTitle = categoryTitle;
    }

    public int getID() {
        return id;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }
}
