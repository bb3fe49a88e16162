package hindi.chemistryquestions;

import android.os.Bundle;

/**
 * The notes of the subcategory at index categoryStart of the category's subcategories.
 */
public class PracticeNotesActivity extends TextPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        Category subCategory = db.getAllNotesSubCategory(bundle.getInt("categoryId"))
                .get(bundle.getInt("categoryStart"));
        setTitle(subCategory.getCategoryTitle());
        textViewPage.setText(db.getNotes(subCategory.getID()));
    }
}
