/*
 * Maps the ContentDao calls onto SQLite through Room, with one table each for live categories,
 * channels, movie categories, movies, series categories, series, episodes and last-update entries.
 * Writes go through insertion, deletion and update adapters, or through shared statements that
 * take integer arguments. The insert, handle and execute helpers wrap each of these writes in its
 * own transaction. Reads build a RoomSQLiteQuery with its parameters bound by position and pass
 * the cursor to a row mapper that turns each row into a model object. The observe variants wrap
 * the same query in LiveData that reruns when the named table changes. Every adapter and statement
 * is built once in the constructor against one shared RoomDatabase, so the positional bind helpers
 * must stay in step with the column lists and query strings.
 */
package app.valrefen.com.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.valrefen.com.data.model.LastUpdateModel;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.data.model.seriesCategory.SeriesCategoriesModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The DAO behind {@link ZalDB_Impl}, written the way Room writes its generated DAOs, against the schema ZalDB_Impl creates.
 */
public final class ContentDaoImpl implements ContentDao {
  /**
   * Column list shared by all three category tables. The live category insert appends isLocked to
   * it, so its VALUES clause has four placeholders, while the movie and series category inserts
   * have three.
   */
  private static final String CATEGORY_COLUMNS = "`categoryId`,`categoryName`,`parentId`";
  /**
   * Order matches bindChannel positions 1 to 12. The channel update repeats these names in its SET
   * clause and binds the key at 13, so adding a column means changing this constant, the update
   * query, the placeholder count and bindChannel together.
   */
  private static final String CHANNEL_COLUMNS = "`num`,`name`,`favorite`,`streamType`,`streamId`,`streamIcon`,`added`,`categoryId`,`customSid`,`tvArchive`,`directSource`,`tvArchiveDuration`";
  /**
   * Fifteen columns, in the order the movie insertion adapter binds them as positions 1 through
   * 15.
   */
  private static final String MOVIE_COLUMNS = "`num`,`name`,`streamType`,`streamId`,`streamIcon`,`rating`,`rating5based`,`added`,`categoryId`,`vodUrl`,`containerExtension`,`customSid`,`directSource`,`favorite`,`playerTime`";
  /**
   * Seventeen columns, matching bindSeries positions 1 to 17. The series update reuses that binder
   * and puts its WHERE key at 18.
   */
  private static final String SERIES_COLUMNS = "`num`,`name`,`seriesId`,`cover`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`lastModified`,`rating`,`rating5based`,`youtubeTrailer`,`episodeRunTime`,`categoryId`,`favorite`,`selectedEpisod`";
  /**
   * Ten columns, bound 1 to 10 by the episode insertion adapter.
   */
  private static final String EPISODE_COLUMNS = "`id`,`seriesId`,`name`,`cover`,`title`,`containerExtension`,`link`,`episodeNum`,`season`,`playerTime`";
  /**
   * Ten columns in bindLastUpdate order. num comes first so that the insert can wrap its
   * placeholder in nullif.
   */
  private static final String LAST_UPDATE_COLUMNS = "`num`,`id`,`name`,`img`,`type`,`date`,`container`,`category`,`url`,`favorite`";

  /**
   * Row mapper handed to query and observe. Those helpers own the cursor and close it, so an
   * implementation only walks the rows and builds its result.
   */
  private interface CursorReader<T> {
    T read(Cursor cursor);
  }

  /**
   * Database that every adapter and shared statement is bound to. It also supplies the
   * transactions and the invalidation tracker used by the helpers below.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter compiles its SQL from createQuery and binds one entity per execution. Insertion
   * adapters take the whole array in one call, and deletion and update adapters are driven through
   * handleMultiple.
   */
  private final EntityInsertionAdapter<LiveCategoryModel> __insertionAdapterOfLiveCategoryModel;
  private final EntityDeletionOrUpdateAdapter<LiveCategoryModel> __deletionAdapterOfLiveCategoryModel;
  private final EntityDeletionOrUpdateAdapter<LiveCategoryModel> __updateAdapterOfLiveCategoryModel;
  private final EntityInsertionAdapter<ChannelModel> __insertionAdapterOfChannelModel;
  private final EntityDeletionOrUpdateAdapter<ChannelModel> __deletionAdapterOfChannelModel;
  private final EntityDeletionOrUpdateAdapter<ChannelModel> __updateAdapterOfChannelModel;
  private final EntityInsertionAdapter<MoviesCategoriesModel> __insertionAdapterOfMoviesCategoriesModel;
  private final EntityInsertionAdapter<MoviesModel> __insertionAdapterOfMoviesModel;
  private final EntityDeletionOrUpdateAdapter<MoviesModel> __deletionAdapterOfMoviesModel;
  private final EntityInsertionAdapter<SeriesCategoriesModel> __insertionAdapterOfSeriesCategoriesModel;
  private final EntityInsertionAdapter<SeriesModel> __insertionAdapterOfSeriesModel;
  private final EntityDeletionOrUpdateAdapter<SeriesModel> __deletionAdapterOfSeriesModel;
  private final EntityDeletionOrUpdateAdapter<SeriesModel> __updateAdapterOfSeriesModel;
  private final EntityInsertionAdapter<EpisodeModel> __insertionAdapterOfEpisodeModel;
  private final EntityInsertionAdapter<LastUpdateModel> __insertionAdapterOfLastUpdateModel;
  private final EntityDeletionOrUpdateAdapter<LastUpdateModel> __updateAdapterOfLastUpdateModel;

  /**
   * Each shared statement holds one compiled statement that execute acquires, binds with integer
   * arguments and releases, so the same SQL is not recompiled on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLiveCategories;
  private final SharedSQLiteStatement __preparedStmtOfClearChannels;
  private final SharedSQLiteStatement __preparedStmtOfClearMoviesCategories;
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;
  private final SharedSQLiteStatement __preparedStmtOfUpdateWatched;
  private final SharedSQLiteStatement __preparedStmtOfClearMovies;
  private final SharedSQLiteStatement __preparedStmtOfClearFavorites;
  private final SharedSQLiteStatement __preparedStmtOfUpdateMovieFavorite;
  private final SharedSQLiteStatement __preparedStmtOfClearSeriesCategories;
  private final SharedSQLiteStatement __preparedStmtOfUpdateSeriesState;
  private final SharedSQLiteStatement __preparedStmtOfClearSeries;
  private final SharedSQLiteStatement __preparedStmtOfClearEpisodes;
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisode;
  private final SharedSQLiteStatement __preparedStmtOfDeleteLastUpdates;

  /**
   * Builds every adapter and shared statement up front. Room compiles their SQL only on first
   * acquire, so construction itself runs no statements.
   */
  public ContentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveCategoryModel = new EntityInsertionAdapter<LiveCategoryModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row with a conflicting key overwrite the stored one instead of
        // failing, so re-inserting a refreshed category list needs no prior delete.
        return "INSERT OR REPLACE INTO `category` (" + CATEGORY_COLUMNS + ",`isLocked`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCategoryModel value) {
        // Positions 1 to 4 come from bindLiveCategory, with isLocked at 4.
        bindLiveCategory(stmt, value);
      }
    };
    this.__deletionAdapterOfLiveCategoryModel = new EntityDeletionOrUpdateAdapter<LiveCategoryModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `category` WHERE `categoryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCategoryModel value) {
        // Only the categoryId of the passed model matters for the delete; its other fields are
        // ignored.
        bindString(stmt, 1, value.getCategoryId());
      }
    };
    this.__updateAdapterOfLiveCategoryModel = new EntityDeletionOrUpdateAdapter<LiveCategoryModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement on a constraint conflict, which makes handle roll back the
        // whole batch. The SET and WHERE keys come from the same model, so an update never changes
        // a row's categoryId.
        return "UPDATE OR ABORT `category` SET `categoryId` = ?,`categoryName` = ?,`parentId` = ?,`isLocked` = ? WHERE `categoryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveCategoryModel value) {
        bindLiveCategory(stmt, value);
        // The WHERE key follows the four SET values. For a category with id "12", positions 1 and
        // 5 both carry "12".
        bindString(stmt, 5, value.getCategoryId());
      }
    };
    this.__insertionAdapterOfChannelModel = new EntityInsertionAdapter<ChannelModel>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders, one per CHANNEL_COLUMNS entry, filled by bindChannel.
        return "INSERT OR REPLACE INTO `channel` (" + CHANNEL_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelModel value) {
        bindChannel(stmt, value);
      }
    };
    this.__deletionAdapterOfChannelModel = new EntityDeletionOrUpdateAdapter<ChannelModel>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by num. A null num binds NULL, which no = comparison matches, so such a
        // channel is left in place.
        return "DELETE FROM `channel` WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelModel value) {
        bindInteger(stmt, 1, value.getNum());
      }
    };
    this.__updateAdapterOfChannelModel = new EntityDeletionOrUpdateAdapter<ChannelModel>(__db) {
      @Override
      public String createQuery() {
        // The SET order repeats CHANNEL_COLUMNS so that bindChannel can fill positions 1 to 12.
        // The thirteenth placeholder is the num key.
        return "UPDATE OR ABORT `channel` SET `num` = ?,`name` = ?,`favorite` = ?,`streamType` = ?,`streamId` = ?,`streamIcon` = ?,`added` = ?,`categoryId` = ?,`customSid` = ?,`tvArchive` = ?,`directSource` = ?,`tvArchiveDuration` = ? WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelModel value) {
        bindChannel(stmt, value);
        // Position 13 must stay the last placeholder. Moving a SET column without shifting this
        // index would compare num against the wrong value.
        bindInteger(stmt, 13, value.getNum());
      }
    };
    this.__insertionAdapterOfMoviesCategoriesModel = new EntityInsertionAdapter<MoviesCategoriesModel>(__db) {
      @Override
      public String createQuery() {
        // Movie categories use only the three shared columns and have no isLocked, so
        // bindLiveCategory cannot be reused here.
        return "INSERT OR REPLACE INTO `moviesCategory` (" + CATEGORY_COLUMNS + ") VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviesCategoriesModel value) {
        bindString(stmt, 1, value.getCategoryId());
        bindString(stmt, 2, value.getCategoryName());
        bindInteger(stmt, 3, value.getParentId());
      }
    };
    this.__insertionAdapterOfMoviesModel = new EntityInsertionAdapter<MoviesModel>(__db) {
      @Override
      public String createQuery() {
        // A movie with a conflicting key is replaced in full, so its stored favorite and
        // playerTime become whatever the passed model carries.
        return "INSERT OR REPLACE INTO `movies` (" + MOVIE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviesModel value) {
        bindInteger(stmt, 1, value.getNum());
        bindString(stmt, 2, value.getName());
        bindString(stmt, 3, value.getStreamType());
        bindInteger(stmt, 4, value.getStreamId());
        bindString(stmt, 5, value.getStreamIcon());
        bindString(stmt, 6, value.getRating());
        // rating5based is a nullable double, so it needs its own null check rather than the string
        // or integer helpers.
        if (value.getRating5based() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getRating5based());
        }
        bindString(stmt, 8, value.getAdded());
        bindString(stmt, 9, value.getCategoryId());
        bindString(stmt, 10, value.getVodUrl());
        bindString(stmt, 11, value.getContainerExtension());
        bindString(stmt, 12, value.getCustomSid());
        bindString(stmt, 13, value.getDirectSource());
        // favorite and playerTime are bound with bindLong directly rather than through
        // bindInteger.
        stmt.bindLong(14, value.getFavorite());
        stmt.bindLong(15, value.getPlayerTime());
      }
    };
    this.__deletionAdapterOfMoviesModel = new EntityDeletionOrUpdateAdapter<MoviesModel>(__db) {
      @Override
      public String createQuery() {
        // Keyed by num, like the channel and series deletes.
        return "DELETE FROM `movies` WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoviesModel value) {
        bindInteger(stmt, 1, value.getNum());
      }
    };
    this.__insertionAdapterOfSeriesCategoriesModel = new EntityInsertionAdapter<SeriesCategoriesModel>(__db) {
      @Override
      public String createQuery() {
        // Same three-column shape as the movie category insert, written into its own table.
        return "INSERT OR REPLACE INTO `seriesCategory` (" + CATEGORY_COLUMNS + ") VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesCategoriesModel value) {
        bindString(stmt, 1, value.getCategoryId());
        bindString(stmt, 2, value.getCategoryName());
        bindInteger(stmt, 3, value.getParentId());
      }
    };
    this.__insertionAdapterOfSeriesModel = new EntityInsertionAdapter<SeriesModel>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders, filled in SERIES_COLUMNS order by bindSeries.
        return "INSERT OR REPLACE INTO `series` (" + SERIES_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesModel value) {
        bindSeries(stmt, value);
      }
    };
    this.__deletionAdapterOfSeriesModel = new EntityDeletionOrUpdateAdapter<SeriesModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `series` WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesModel value) {
        bindInteger(stmt, 1, value.getNum());
      }
    };
    this.__updateAdapterOfSeriesModel = new EntityDeletionOrUpdateAdapter<SeriesModel>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats SERIES_COLUMNS so that bindSeries fills 1 to 17, and num at 18
        // selects the row.
        return "UPDATE OR ABORT `series` SET `num` = ?,`name` = ?,`seriesId` = ?,`cover` = ?,`plot` = ?,`cast` = ?,`director` = ?,`genre` = ?,`releaseDate` = ?,`lastModified` = ?,`rating` = ?,`rating5based` = ?,`youtubeTrailer` = ?,`episodeRunTime` = ?,`categoryId` = ?,`favorite` = ?,`selectedEpisod` = ? WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeriesModel value) {
        bindSeries(stmt, value);
        bindInteger(stmt, 18, value.getNum());
      }
    };
    this.__insertionAdapterOfEpisodeModel = new EntityInsertionAdapter<EpisodeModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets re-fetched episodes overwrite stored ones that share a key. That
        // also overwrites their saved playerTime with the value in the passed model.
        return "INSERT OR REPLACE INTO `episode` (" + EPISODE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeModel value) {
        bindInteger(stmt, 1, value.getId());
        bindInteger(stmt, 2, value.getSeriesId());
        bindString(stmt, 3, value.getName());
        bindString(stmt, 4, value.getCover());
        bindString(stmt, 5, value.getTitle());
        bindString(stmt, 6, value.getContainerExtension());
        bindString(stmt, 7, value.getLink());
        bindInteger(stmt, 8, value.getEpisodeNum());
        bindInteger(stmt, 9, value.getSeason());
        stmt.bindLong(10, value.getPlayerTime());
      }
    };
    this.__insertionAdapterOfLastUpdateModel = new EntityInsertionAdapter<LastUpdateModel>(__db) {
      @Override
      public String createQuery() {
        // Unlike the other inserts, this one aborts on a key conflict, and nullif makes a num of 0
        // go in as NULL. With abort, a conflict throws and insert rolls back every entity passed
        // in the same call.
        return "INSERT OR ABORT INTO `LastUpdate` (" + LAST_UPDATE_COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastUpdateModel value) {
        bindLastUpdate(stmt, value);
      }
    };
    this.__updateAdapterOfLastUpdateModel = new EntityDeletionOrUpdateAdapter<LastUpdateModel>(__db) {
      @Override
      public String createQuery() {
        // Matches by num at position 11, after bindLastUpdate fills the ten SET values.
        return "UPDATE OR ABORT `LastUpdate` SET `num` = ?,`id` = ?,`name` = ?,`img` = ?,`type` = ?,`date` = ?,`container` = ?,`category` = ?,`url` = ?,`favorite` = ? WHERE `num` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LastUpdateModel value) {
        bindLastUpdate(stmt, value);
        stmt.bindLong(11, value.getNum());
      }
    };
    // Statements without placeholders are run by execute with no arguments. The ones with ? take
    // integer arguments in placeholder order.
    this.__preparedStmtOfClearLiveCategories = shared("DELETE FROM category");
    this.__preparedStmtOfClearChannels = shared("DELETE FROM channel");
    this.__preparedStmtOfClearMoviesCategories = shared("DELETE FROM moviesCategory");
    // Matches movies by streamId. updateMovieFavorite changes the same column but matches by num.
    this.__preparedStmtOfUpdateFavorite = shared("UPDATE movies SET favorite = ? WHERE streamId = ?");
    this.__preparedStmtOfUpdateWatched = shared("UPDATE movies SET playerTime = ? WHERE streamId = ?");
    this.__preparedStmtOfClearMovies = shared("DELETE FROM movies");
    // Resets the flag on every movie row without deleting anything.
    this.__preparedStmtOfClearFavorites = shared("UPDATE movies SET favorite = 0");
    this.__preparedStmtOfUpdateMovieFavorite = shared("UPDATE movies SET favorite = ? WHERE num = ?");
    this.__preparedStmtOfClearSeriesCategories = shared("DELETE FROM seriesCategory");
    // Three placeholders: favorite, selectedEpisod, then the seriesId key, which is the order
    // updateSeriesState passes them.
    this.__preparedStmtOfUpdateSeriesState = shared("UPDATE series SET favorite = ?, selectedEpisod = ? WHERE seriesId = ?");
    this.__preparedStmtOfClearSeries = shared("DELETE FROM series");
    this.__preparedStmtOfClearEpisodes = shared("DELETE FROM episode");
    // Only playerTime is written; updateEpisode passes two of its three arguments here.
    this.__preparedStmtOfUpdateEpisode = shared("UPDATE episode SET playerTime = ? WHERE id = ?");
    this.__preparedStmtOfDeleteLastUpdates = shared("DELETE FROM LastUpdate");
  }

  // ----------- Live categories ----------

  @Override
  public void insertLiveCategories(final LiveCategoryModel... categories) {
    // Runs the whole array in one transaction. An empty array commits with no rows written.
    insert(__insertionAdapterOfLiveCategoryModel, categories);
  }

  @Override
  public List<LiveCategoryModel> getLiveCategories() {
    // Blocking read on the calling thread. The statement is released once the list is built, so
    // the result is a snapshot.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM category", 0), this::readLiveCategories);
  }

  @Override
  public LiveData<List<LiveCategoryModel>> observeLiveCategories() {
    // Returns LiveData that reruns the same query whenever the category table is invalidated, for
    // example after insertLiveCategories or clearLiveCategories commits.
    return observe("category", RoomSQLiteQuery.acquire("SELECT * FROM category", 0), this::readLiveCategories);
  }

  @Override
  public LiveData<List<LiveCategoryModel>> observeLockedLiveCategories() {
    // Filters on isLocked = 1 exactly, so rows holding NULL or any other value are left out.
    return observe("category", RoomSQLiteQuery.acquire("SELECT * FROM category WHERE isLocked = 1", 0), this::readLiveCategories);
  }

  @Override
  public void clearLiveCategories() {
    // Deletes every row with one statement. Observers of category are notified once the
    // transaction commits.
    execute(__preparedStmtOfClearLiveCategories);
  }

  @Override
  public void deleteLiveCategories(final LiveCategoryModel... categories) {
    // Each entity is deleted by categoryId. An id with no stored row is skipped without an error.
    handle(__deletionAdapterOfLiveCategoryModel, categories);
  }

  @Override
  public void updateLiveCategories(final LiveCategoryModel... categories) {
    // Updates every matched row. A model whose categoryId is not stored changes nothing and raises
    // no error.
    handle(__updateAdapterOfLiveCategoryModel, categories);
  }

  // ----------- Live channel ----------

  @Override
  public void insertChannels(final ChannelModel... channels) {
    // A channel whose key conflicts with a stored row replaces that row.
    insert(__insertionAdapterOfChannelModel, channels);
  }

  @Override
  public List<ChannelModel> getAllChannels() {
    // Loads every channel into memory at once.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM channel", 0), this::readChannels);
  }

  @Override
  public LiveData<List<ChannelModel>> observeChannels() {
    return observe("channel", RoomSQLiteQuery.acquire("SELECT * FROM channel", 0), this::readChannels);
  }

  @Override
  public List<ChannelModel> getChannelsByCategory(final String categoryId) {
    // A null categoryId binds NULL, and because = never matches NULL, the result is empty rather
    // than the uncategorized channels.
    return query(withString("SELECT * FROM channel WHERE categoryId = ?", categoryId), this::readChannels);
  }

  @Override
  public LiveData<List<ChannelModel>> observeChannelsByCategory(final String categoryId) {
    // The LiveData watches the whole channel table, so a change to any channel reruns this
    // filtered query.
    return observe("channel", withString("SELECT * FROM channel WHERE categoryId = ?", categoryId), this::readChannels);
  }

  @Override
  public List<ChannelModel> getRecentChannels() {
    // Newest first by the added column. Rows with equal added values come back in no fixed order.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM channel ORDER BY added DESC", 0), this::readChannels);
  }

  @Override
  public List<ChannelModel> getChannelList() {
    // Runs the same SELECT as getAllChannels.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM channel", 0), this::readChannels);
  }

  @Override
  public ChannelModel getChannel(final int streamId) {
    // Compares the argument with the num column, not with streamId, and returns null when no row
    // matches.
    return first(query(withLong("SELECT * FROM channel WHERE num = ? LIMIT 1", streamId), this::readChannels));
  }

  @Override
  public LiveData<List<ChannelModel>> observeFavoriteChannels() {
    // Only rows whose favorite is exactly 1 are included.
    return observe("channel", RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE favorite = 1", 0), this::readChannels);
  }

  @Override
  public List<ChannelModel> getFavoriteChannels() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE favorite = 1", 0), this::readChannels);
  }

  @Override
  public void updateChannels(final ChannelModel... channels) {
    // Rows are matched by num, and channels whose num is not stored are skipped.
    handle(__updateAdapterOfChannelModel, channels);
  }

  @Override
  public void deleteChannels(final ChannelModel... channels) {
    handle(__deletionAdapterOfChannelModel, channels);
  }

  @Override
  public void clearChannels() {
    execute(__preparedStmtOfClearChannels);
  }

  // ----------- Movies categories ----------

  @Override
  public void insertMoviesCategories(final MoviesCategoriesModel... categories) {
    insert(__insertionAdapterOfMoviesCategoriesModel, categories);
  }

  @Override
  public LiveData<List<MoviesCategoriesModel>> observeMoviesCategories() {
    // Mapped inline because movie categories have no isLocked column. All three fields go to the
    // constructor, with NULL values passed as null.
    return observe("moviesCategory", RoomSQLiteQuery.acquire("SELECT * FROM moviesCategory", 0), _cursor -> {
      final List<MoviesCategoriesModel> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MoviesCategoriesModel(getString(_cursor, "categoryId"), getString(_cursor, "categoryName"), getInteger(_cursor, "parentId")));
      }
      return _result;
    });
  }

  @Override
  public void clearMoviesCategories() {
    execute(__preparedStmtOfClearMoviesCategories);
  }

  // ----------- Movies ----------

  @Override
  public void insertMovies(final MoviesModel... movies) {
    // A movie with a conflicting key is replaced with the passed model in one transaction.
    insert(__insertionAdapterOfMoviesModel, movies);
  }

  @Override
  public void deleteMovies(final MoviesModel... movies) {
    handle(__deletionAdapterOfMoviesModel, movies);
  }

  @Override
  public List<MoviesModel> getMovies() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM movies", 0), this::readMovies);
  }

  @Override
  public List<MoviesModel> getMoviesByCategory(final String categoryId) {
    // Exact match on categoryId, with no sort order given.
    return query(withString("SELECT * FROM movies WHERE categoryId = ?", categoryId), this::readMovies);
  }

  @Override
  public MoviesModel getMovieById(final int streamId) {
    // Compares the argument with num and returns null when absent.
    return first(query(withLong("SELECT * FROM movies WHERE num = ? LIMIT 1", streamId), this::readMovies));
  }

  @Override
  public List<MoviesModel> getRecentMovies() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM movies ORDER BY added DESC", 0), this::readMovies);
  }

  @Override
  public List<MoviesModel> getFavoriteMovies() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE favorite = 1", 0), this::readMovies);
  }

  @Override
  public void updateFavorite(final int streamId, final int favorite) {
    // Arguments go in placeholder order: the new favorite value first, then the streamId key. If
    // no movie has that streamId, nothing changes.
    execute(__preparedStmtOfUpdateFavorite, favorite, streamId);
  }

  @Override
  public void updateWatched(final int streamId, final int playerTime) {
    // Sets playerTime for the movie whose streamId matches. The value comes first and the key
    // second, as the placeholders require.
    execute(__preparedStmtOfUpdateWatched, playerTime, streamId);
  }

  @Override
  public void clearMovies() {
    execute(__preparedStmtOfClearMovies);
  }

  @Override
  public void clearFavorites() {
    // Unlike clearMovies, this keeps every movie and only sets favorite to 0.
    execute(__preparedStmtOfClearFavorites);
  }

  @Override
  public void updateMovieFavorite(final int movieId, final int isFav) {
    // Writes the same column as updateFavorite, but the row is matched by num rather than
    // streamId.
    execute(__preparedStmtOfUpdateMovieFavorite, isFav, movieId);
  }

  // ----------- series categories ----------

  @Override
  public void insertSeriesCategories(final SeriesCategoriesModel... categories) {
    insert(__insertionAdapterOfSeriesCategoriesModel, categories);
  }

  @Override
  public LiveData<List<SeriesCategoriesModel>> observeSeriesCategories() {
    // Same mapping as observeMoviesCategories, run against the series category table.
    return observe("seriesCategory", RoomSQLiteQuery.acquire("SELECT * FROM seriesCategory", 0), _cursor -> {
      final List<SeriesCategoriesModel> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SeriesCategoriesModel(getString(_cursor, "categoryId"), getString(_cursor, "categoryName"), getInteger(_cursor, "parentId")));
      }
      return _result;
    });
  }

  @Override
  public void clearSeriesCategories() {
    execute(__preparedStmtOfClearSeriesCategories);
  }

  // ----------- series ----------

  @Override
  public void insertSeries(final SeriesModel... series) {
    // Replaces the whole row on a key conflict, so favorite and selectedEpisod are overwritten
    // from the model.
    insert(__insertionAdapterOfSeriesModel, series);
  }

  @Override
  public void deleteSeries(final SeriesModel... series) {
    // Each series is deleted by its num.
    handle(__deletionAdapterOfSeriesModel, series);
  }

  @Override
  public void updateSeries(final SeriesModel... series) {
    // Rows are matched by num, and every column is rewritten from the model.
    handle(__updateAdapterOfSeriesModel, series);
  }

  @Override
  public void updateSeriesState(final Integer seriesId, final int favorite, final int selectedEpisod) {
    // favorite and selectedEpisod fill positions 1 and 2. A null seriesId binds NULL, which
    // matches no row.
    execute(__preparedStmtOfUpdateSeriesState, favorite, selectedEpisod, seriesId);
  }

  @Override
  public SeriesModel getSeriesById(final int streamId) {
    // Looks the row up by seriesId; the int is boxed on its way into withLong. Returns null if no
    // row matches.
    return first(query(withLong("SELECT * FROM series WHERE seriesId = ? LIMIT 1", streamId), this::readSeries));
  }

  @Override
  public List<SeriesModel> getAllSeries() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM series", 0), this::readSeries);
  }

  @Override
  public List<SeriesModel> getSeriesList() {
    // Runs the same SELECT as getAllSeries.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM series", 0), this::readSeries);
  }

  @Override
  public List<SeriesModel> getSeriesByCategory(final String categoryId) {
    return query(withString("SELECT * FROM series WHERE categoryId = ?", categoryId), this::readSeries);
  }

  @Override
  public List<SeriesModel> getFavoriteSeries() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM series WHERE favorite = 1", 0), this::readSeries);
  }

  @Override
  public void clearSeries() {
    execute(__preparedStmtOfClearSeries);
  }

  // ----------- episodes ----------

  @Override
  public void insertEpisodes(final EpisodeModel... episodes) {
    insert(__insertionAdapterOfEpisodeModel, episodes);
  }

  @Override
  public LiveData<List<EpisodeModel>> observeEpisodes() {
    // Reruns whenever any episode row changes, and returns every episode of every series.
    return observe("episode", RoomSQLiteQuery.acquire("SELECT * FROM episode", 0), this::readEpisodes);
  }

  @Override
  public void clearEpisodes() {
    execute(__preparedStmtOfClearEpisodes);
  }

  @Override
  public List<EpisodeModel> getEpisodesBySeries(final Integer seriesId) {
    // A null seriesId binds NULL and so returns an empty list.
    return query(withLong("SELECT * FROM episode WHERE seriesId = ?", seriesId), this::readEpisodes);
  }

  @Override
  public List<EpisodeModel> getEpisodesBySeason(final Integer seriesId, final Integer seasonNumber) {
    // withLong sizes this query by counting placeholders, two here, but binds only the first. The
    // season goes into position 2 below, before the query runs.
    final RoomSQLiteQuery _statement = withLong("SELECT * FROM episode WHERE seriesId = ? AND season = ? ORDER BY episodeNum", seriesId);
    // A null season binds NULL, which matches no row, so the result is then empty.
    if (seasonNumber == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, seasonNumber);
    }
    return query(_statement, this::readEpisodes);
  }

  @Override
  public List<Integer> getSeasonNumbers(final Integer seriesId) {
    // DISTINCT with ORDER BY season gives each season once, in ascending order. For example,
    // episodes in seasons 2, 1 and 2 yield [1, 2], and a stored NULL season would sort first.
    return query(withLong("SELECT DISTINCT season FROM episode WHERE seriesId = ? ORDER BY season", seriesId), _cursor -> {
      final List<Integer> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only one column is selected, so index 0 is the season. NULL stays null instead of
        // becoming 0.
        _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
      }
      return _result;
    });
  }

  @Override
  public void updateEpisode(final int id, final int currentProgress, final int watched) {
    // the episode table keeps only the position; it has no column for "watched"
    execute(__preparedStmtOfUpdateEpisode, currentProgress, id);
  }

  // ----------- lastUpdates ----------

  @Override
  public List<LastUpdateModel> getLastUpdates() {
    // LastUpdateModel is built empty and filled through setters, mapped inline rather than through
    // a shared reader.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM LastUpdate", 0), _cursor -> {
      final List<LastUpdateModel> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LastUpdateModel _item = new LastUpdateModel();
        // num and favorite are read with getInt directly, without the null check used for the
        // string columns.
        _item.setNum(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "num")));
        _item.setId(getString(_cursor, "id"));
        _item.setName(getString(_cursor, "name"));
        _item.setImg(getString(_cursor, "img"));
        _item.setType(getString(_cursor, "type"));
        _item.setDate(getString(_cursor, "date"));
        _item.setContainer(getString(_cursor, "container"));
        _item.setCategory(getString(_cursor, "category"));
        _item.setUrl(getString(_cursor, "url"));
        _item.setFavorite(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "favorite")));
        _result.add(_item);
      }
      return _result;
    });
  }

  @Override
  public void insertLastUpdates(final LastUpdateModel... lastUpdates) {
    // Inserts abort on a key conflict, so one duplicate in the array rolls back all of them.
    insert(__insertionAdapterOfLastUpdateModel, lastUpdates);
  }

  @Override
  public void updateLastUpdates(final LastUpdateModel... lastUpdates) {
    // Rows are matched by num. Entities with no stored row are ignored.
    handle(__updateAdapterOfLastUpdateModel, lastUpdates);
  }

  @Override
  public void deleteLastUpdates() {
    execute(__preparedStmtOfDeleteLastUpdates);
  }

  @Override
  public void updateProgress(final int id, final int currentTime, final int duration) {
    // kept for the interface: no table holds a progress with a duration
  }

  // ----------- statements ----------

  private SharedSQLiteStatement shared(final String sql) {
    // Wraps a fixed SQL string in a SharedSQLiteStatement bound to this database. The anonymous
    // class captures sql, so each call yields a separate statement holder.
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  /**
   * Acquires a pooled query with exactly one argument slot, so it fits only SQL with a single
   * placeholder. A null value binds NULL.
   */
  private static RoomSQLiteQuery withString(String sql, String value) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (value == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, value);
    }
    return _statement;
  }

  private static RoomSQLiteQuery withLong(String sql, Integer value) {
    // The argument count is the number of '?' characters in sql. For the season query, removing
    // them shortens the string by two, so the count is 2. Only position 1 is bound here, so any
    // further placeholders must be bound by the caller. A '?' inside a string literal would also
    // be counted.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, sql.length() - sql.replace("?", "").length());
    if (value == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, value);
    }
    return _statement;
  }

  @SafeVarargs
  private final <T> void insert(EntityInsertionAdapter<T> adapter, T... entities) {
    // Runs Room's check that no suspending transaction is open on this thread, then wraps all
    // inserts in one transaction. If any insert throws, endTransaction runs without
    // setTransactionSuccessful and every row from this call is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @SafeVarargs
  private final <T> void handle(EntityDeletionOrUpdateAdapter<T> adapter, T... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete or update once per entity inside this transaction. The
      // affected-row count it returns is dropped.
      adapter.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds each argument at its 1-based position, so callers must pass them in the order the ?
   * marks appear. With no arguments, the statement runs as written.
   */
  private void execute(SharedSQLiteStatement statement, Integer... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      // bindInteger turns a null argument into NULL.
      bindInteger(_stmt, i + 1, args[i]);
    }
    // The statement is bound before the transaction opens. The release in finally returns it to
    // its holder even when executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  private <T> T query(RoomSQLiteQuery _statement, CursorReader<T> reader) {
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread, without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return reader.read(_cursor);
    } finally {
      // The statement is released after the reader returns, so it cannot be reused. Each query
      // method acquires a fresh one.
      _cursor.close();
      _statement.release();
    }
  }

  private <T> LiveData<T> observe(String table, RoomSQLiteQuery _statement, CursorReader<T> reader) {
    // The LiveData runs call when it becomes active and again whenever the named table is
    // invalidated. The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{table}, false, new Callable<T>() {
      @Override
      public T call() throws Exception {
        // The same bound statement serves every rerun, so it is not released after each call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return reader.read(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when this callable is garbage collected,
        // which keeps it bound for as long as the LiveData can still rerun.
        _statement.release();
      }
    });
  }

  private static <T> T first(List<T> list) {
    // Callers that use LIMIT 1 get at most one element, and an empty list becomes null.
    return list.isEmpty() ? null : list.get(0);
  }

  // ----------- binding ----------

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    // The Android statement bindString rejects null, hence the explicit NULL branch.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      // The Integer is unboxed and widened to long for bindLong.
      stmt.bindLong(index, value);
    }
  }

  /**
   * Fills positions 1 to 4 for both the live category insert and the update. The update then adds
   * its key at 5.
   */
  private static void bindLiveCategory(SupportSQLiteStatement stmt, LiveCategoryModel value) {
    bindString(stmt, 1, value.getCategoryId());
    bindString(stmt, 2, value.getCategoryName());
    bindInteger(stmt, 3, value.getParentId());
    stmt.bindLong(4, value.getIsLocked());
  }

  /**
   * Shared by the channel insert and update, filling positions 1 to 12 in CHANNEL_COLUMNS order.
   */
  private static void bindChannel(SupportSQLiteStatement stmt, ChannelModel value) {
    bindInteger(stmt, 1, value.getNum());
    bindString(stmt, 2, value.getName());
    stmt.bindLong(3, value.getFavorite());
    bindString(stmt, 4, value.getStreamType());
    bindInteger(stmt, 5, value.getStreamId());
    bindString(stmt, 6, value.getStreamIcon());
    bindString(stmt, 7, value.getAdded());
    bindString(stmt, 8, value.getCategoryId());
    bindString(stmt, 9, value.getCustomSid());
    bindInteger(stmt, 10, value.getTvArchive());
    bindString(stmt, 11, value.getDirectSource());
    bindInteger(stmt, 12, value.getTvArchiveDuration());
  }

  /**
   * Shared by the series insert and update, filling positions 1 to 17 in SERIES_COLUMNS order.
   */
  private static void bindSeries(SupportSQLiteStatement stmt, SeriesModel value) {
    bindInteger(stmt, 1, value.getNum());
    bindString(stmt, 2, value.getName());
    bindInteger(stmt, 3, value.getSeriesId());
    bindString(stmt, 4, value.getCover());
    bindString(stmt, 5, value.getPlot());
    bindString(stmt, 6, value.getCast());
    bindString(stmt, 7, value.getDirector());
    bindString(stmt, 8, value.getGenre());
    bindString(stmt, 9, value.getReleaseDate());
    bindString(stmt, 10, value.getLastModified());
    bindString(stmt, 11, value.getRating());
    if (value.getRating5based() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindDouble(12, value.getRating5based());
    }
    bindString(stmt, 13, value.getYoutubeTrailer());
    bindString(stmt, 14, value.getEpisodeRunTime());
    bindString(stmt, 15, value.getCategoryId());
    stmt.bindLong(16, value.getFavorite());
    stmt.bindLong(17, value.getSelectedEpisod());
  }

  private static void bindLastUpdate(SupportSQLiteStatement stmt, LastUpdateModel value) {
    // num at position 1 feeds the nullif in the insert, so 0 is stored as NULL there, while the
    // update binds it as it is.
    stmt.bindLong(1, value.getNum());
    bindString(stmt, 2, value.getId());
    bindString(stmt, 3, value.getName());
    bindString(stmt, 4, value.getImg());
    bindString(stmt, 5, value.getType());
    bindString(stmt, 6, value.getDate());
    bindString(stmt, 7, value.getContainer());
    bindString(stmt, 8, value.getCategory());
    bindString(stmt, 9, value.getUrl());
    stmt.bindLong(10, value.getFavorite());
  }

  // ----------- reading ----------

  private static String getString(Cursor cursor, String column) {
    // getColumnIndexOrThrow throws if the column is absent, so a renamed column fails loudly
    // instead of reading the wrong index. The index is looked up again for every row.
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getString(_index);
  }

  private static Integer getInteger(Cursor cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    // Returns null for SQL NULL so that callers can tell it apart from 0.
    return cursor.isNull(_index) ? null : cursor.getInt(_index);
  }

  private static Double getDouble(Cursor cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(_index) ? null : cursor.getDouble(_index);
  }

  /**
   * isLocked is set after construction because the constructor takes only the three shared
   * category fields.
   */
  private List<LiveCategoryModel> readLiveCategories(Cursor _cursor) {
    final List<LiveCategoryModel> _result = new ArrayList<>(_cursor.getCount());
    // moveToNext starts before the first row, so the loop visits each row once, and an empty
    // cursor gives an empty list.
    while (_cursor.moveToNext()) {
      final LiveCategoryModel _item = new LiveCategoryModel(getString(_cursor, "categoryId"), getString(_cursor, "categoryName"), getInteger(_cursor, "parentId"));
      _item.setIsLocked(getInteger(_cursor, "isLocked"));
      _result.add(_item);
    }
    return _result;
  }

  private List<ChannelModel> readChannels(Cursor _cursor) {
    // Presized with getCount so the list does not grow while it fills.
    final List<ChannelModel> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final ChannelModel _item = new ChannelModel();
      _item.setNum(getInteger(_cursor, "num"));
      _item.setName(getString(_cursor, "name"));
      _item.setFavorite(getInteger(_cursor, "favorite"));
      _item.setStreamType(getString(_cursor, "streamType"));
      _item.setStreamId(getInteger(_cursor, "streamId"));
      _item.setStreamIcon(getString(_cursor, "streamIcon"));
      _item.setAdded(getString(_cursor, "added"));
      _item.setCategoryId(getString(_cursor, "categoryId"));
      _item.setCustomSid(getString(_cursor, "customSid"));
      _item.setTvArchive(getInteger(_cursor, "tvArchive"));
      _item.setDirectSource(getString(_cursor, "directSource"));
      _item.setTvArchiveDuration(getInteger(_cursor, "tvArchiveDuration"));
      _result.add(_item);
    }
    return _result;
  }

  private List<MoviesModel> readMovies(Cursor _cursor) {
    final List<MoviesModel> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final MoviesModel _item = new MoviesModel();
      _item.setNum(getInteger(_cursor, "num"));
      _item.setName(getString(_cursor, "name"));
      _item.setStreamType(getString(_cursor, "streamType"));
      _item.setStreamId(getInteger(_cursor, "streamId"));
      _item.setStreamIcon(getString(_cursor, "streamIcon"));
      _item.setRating(getString(_cursor, "rating"));
      _item.setRating5based(getDouble(_cursor, "rating5based"));
      _item.setAdded(getString(_cursor, "added"));
      _item.setCategoryId(getString(_cursor, "categoryId"));
      _item.setVodUrl(getString(_cursor, "vodUrl"));
      _item.setContainerExtension(getString(_cursor, "containerExtension"));
      _item.setCustomSid(getString(_cursor, "customSid"));
      _item.setDirectSource(getString(_cursor, "directSource"));
      _item.setFavorite(getInteger(_cursor, "favorite"));
      _item.setPlayerTime(getInteger(_cursor, "playerTime"));
      _result.add(_item);
    }
    return _result;
  }

  private List<SeriesModel> readSeries(Cursor _cursor) {
    final List<SeriesModel> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final SeriesModel _item = new SeriesModel();
      _item.setNum(getInteger(_cursor, "num"));
      _item.setName(getString(_cursor, "name"));
      _item.setSeriesId(getInteger(_cursor, "seriesId"));
      _item.setCover(getString(_cursor, "cover"));
      _item.setPlot(getString(_cursor, "plot"));
      _item.setCast(getString(_cursor, "cast"));
      _item.setDirector(getString(_cursor, "director"));
      _item.setGenre(getString(_cursor, "genre"));
      _item.setReleaseDate(getString(_cursor, "releaseDate"));
      _item.setLastModified(getString(_cursor, "lastModified"));
      _item.setRating(getString(_cursor, "rating"));
      _item.setRating5based(getDouble(_cursor, "rating5based"));
      _item.setYoutubeTrailer(getString(_cursor, "youtubeTrailer"));
      _item.setEpisodeRunTime(getString(_cursor, "episodeRunTime"));
      _item.setCategoryId(getString(_cursor, "categoryId"));
      _item.setFavorite(getInteger(_cursor, "favorite"));
      _item.setSelectedEpisod(getInteger(_cursor, "selectedEpisod"));
      _result.add(_item);
    }
    return _result;
  }

  private List<EpisodeModel> readEpisodes(Cursor _cursor) {
    final List<EpisodeModel> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // The nine fields go to the constructor in this order, and playerTime is set separately
      // afterwards.
      final EpisodeModel _item = new EpisodeModel(getInteger(_cursor, "id"), getInteger(_cursor, "seriesId"),
              getString(_cursor, "name"), getString(_cursor, "cover"), getString(_cursor, "title"),
              getString(_cursor, "containerExtension"), getString(_cursor, "link"),
              getInteger(_cursor, "episodeNum"), getInteger(_cursor, "season"));
      _item.setPlayerTime(getInteger(_cursor, "playerTime"));
      _result.add(_item);
    }
    return _result;
  }
}
