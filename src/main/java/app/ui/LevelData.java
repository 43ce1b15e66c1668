package app.ui;

/**
 * One row of the level list. blockedFor is how many more guesses open the level (0 when open);
 * categoryType is Flora's c_id of the level's first question, or -1.
 */
public class LevelData {
    public int levelNumber;
    public int totalQuestions;
    public int guessedCount;
    public int blockedFor;
    public int categoryType;

    public LevelData(int levelNumber, int totalQuestions, int guessedCount, int blockedFor, int categoryType) {
        this.levelNumber = levelNumber;
        this.totalQuestions = totalQuestions;
        this.guessedCount = guessedCount;
        this.blockedFor = blockedFor;
        this.categoryType = categoryType;
    }
}
