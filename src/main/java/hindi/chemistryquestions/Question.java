package hindi.chemistryquestions;

/**
 * One question: its row id, its number within its category and its text.
 */
public class Question {
    private final int id;
    private final int questionNumber;
    private final String questionString;

    public Question(int id, int questionNumber, String questionString) {
        this.id = id;
        this.questionNumber = questionNumber;
        this.questionString = questionString;
    }

    public int getID() {
        return id;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionString() {
        return questionString;
    }
}
