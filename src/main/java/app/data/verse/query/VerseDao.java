package app.data.verse.query;

public interface VerseDao {
}
