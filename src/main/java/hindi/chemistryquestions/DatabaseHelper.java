/*
 * Creates questions.db from a script on first open and answers every read the screens make:
 * counts, pages and sets of questions, category lists and notes text. Each public reader builds
 * SQL with int parameters and hands it to query, which binds them as strings. getQuestions and
 * getCategories then map the result columns by position into Question or Category lists, closing
 * the cursor before they return. Connections come from getReadableDatabase, so any call can be the
 * one that opens and creates the file, and callers close the helper when their screen is done.
 */
package hindi.chemistryquestions;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's questions and notes, in questions.db. The schema and sample rows come from
 * assets/questions.sql, run when the database is first created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "questions.db";
    /**
     * Stays at 1, so onUpgrade is not reached and questions.sql runs only when no database file
     * exists yet.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements in questions.sql end with a semicolon at the end of a line.
        try (Scanner scanner = new Scanner(context.getAssets().open("questions.sql"), "UTF-8")) {
            // The delimiter consumes the semicolon, any trailing spaces and the newline, so each
            // statement reaches execSQL without its semicolon; a statement must not hold a
            // semicolon at a line end, or it is split there.
            scanner.useDelimiter(";\\s*\\n");
            while (scanner.hasNext()) {
                db.execSQL(scanner.next());
            }
        } catch (IOException e) {
            // SQLException is unchecked, so the read failure can leave onCreate, whose signature
            // allows no IOException.
            throw new SQLException("questions.sql can't be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database, creating it on first use.
     */
    public void openDataBase() {
        // The returned connection is dropped; the helper keeps it open, so the call only forces
        // creation now.
        getWritableDatabase();
    }

    public int countQuestions() {
        // queryNumEntries returns a long; the cast assumes the count fits an int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "questions");
    }

    public int countCategoryQuestion(int categoryId) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "questions",
                "category_id = ?", new String[]{String.valueOf(categoryId)});
    }

    public int countPracticeSingleQuestions() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "practice_single");
    }

    /**
     * Page page (from 0) of size questions of the category, highest question number first.
     */
    public List<Question> getAllCategoryWiseQuestions(int categoryId, int page, int size) {
        // OFFSET is page times size: page 1 of 20 over questions numbered 45 to 1 skips 20 rows
        // and returns 25 down to 6.
        return getQuestions("SELECT id, question_number, question FROM questions WHERE category_id = ?"
                + " ORDER BY question_number DESC LIMIT ? OFFSET ?", categoryId, size, page * size);
    }

    /**
     * Set setId (from 1) of size questions, counted over all questions newest first.
     */
    public List<Question> getQuestionSet(int setId, int size) {
        // Set 2 of size 20 over ids 45 to 1 gives OFFSET 20, so ids 25 down to 6.
        return getQuestions("SELECT id, question_number, question FROM questions"
                + " ORDER BY id DESC LIMIT ? OFFSET ?", size, (setId - 1) * size);
    }

    /**
     * Set setId (from 1) of size single-practice questions, newest first; each is numbered by its id.
     */
    public List<Question> getPracticeSingleSet(int setId, int size) {
        // Selecting id twice fills both the id and the number of each Question.
        return getQuestions("SELECT id, id, question FROM practice_single"
                + " ORDER BY id DESC LIMIT ? OFFSET ?", size, (setId - 1) * size);
    }

    public List<Category> getAllCategory() {
        return getCategories("SELECT id, title FROM category ORDER BY id");
    }

    public List<Category> getAllNotesCategory() {
        return getCategories("SELECT id, title FROM notes_category ORDER BY id");
    }

    public List<Category> getAllNotesSubCategory(int categoryId) {
        return getCategories("SELECT id, title FROM notes_sub_category WHERE category_id = ? ORDER BY id", categoryId);
    }

    /**
     * stringForQuery throws SQLiteDoneException when no subcategory has this id.
     */
    public String getNotes(int subCategoryId) {
        return DatabaseUtils.stringForQuery(getReadableDatabase(),
                "SELECT notes FROM notes_sub_category WHERE id = ?", new String[]{String.valueOf(subCategoryId)});
    }

    private List<Question> getQuestions(String sql, int... args) {
        List<Question> questions = new ArrayList<>();
        try (Cursor cursor = query(sql, args)) {
            while (cursor.moveToNext()) {
                // Columns are read by position, so each SELECT passed here must list id, number
                // and text in that order.
                questions.add(new Question(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
            }
        }
        return questions;
    }

    private List<Category> getCategories(String sql, int... args) {
        List<Category> categories = new ArrayList<>();
        try (Cursor cursor = query(sql, args)) {
            while (cursor.moveToNext()) {
                categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return categories;
    }

    private Cursor query(String sql, int... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        // rawQuery takes only String arguments, so each int is bound as its decimal text.
        return getReadableDatabase().rawQuery(sql, values);
    }
}
