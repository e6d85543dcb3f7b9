package com.veltavo.discoverygo.controls.indexablelayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.scrollbar.ScrollbarFadeTask;
import app.scrollbar.ResetScrollbarRunnable;
import app.scrollbar.UpdateScrollbarHeightRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vertical strip with one child label per mAlphabetCache entry, in the same order. Touching it
 * reports the entry under the finger to the AlphabetAdapter.
 */
public class IndexableScrollbar extends LinearLayout {
    public static final int MAX_TEXT_SIZE = 16;

    public List<WeakReference<TextView>> mCharViews;
    public List<CharacterEntry> mAlphabetCache;
    public SparseArray<Integer> mAlphabetOffsetArray;
    public AlphabetAdapter mAdapter;
    public Timer mFadeTimer;
    public TimerTask mFadeTimerTask;

    /**
     * Label height in px for touch mapping. 0 means unknown, and onTouchEvent then reads it from
     * the first child and keeps it.
     */
    public int perCharHeight = 0;

    /**
     * Resource ids; 0 means unset. Missing layout ids block the build, and unset colors are
     * skipped.
     */
    public int mCharacterLayoutGroup = 0;
    public int mCharacterTextView = 0;
    public int mSelectedTextColor = 0;
    public int mUnselectedTextColor = 0;
    public int mMissingTextColor = 0;
    public int mRequestedTextSize = MAX_TEXT_SIZE;
    public int mRequestedPaddingLeft = 0;
    public int mRequestedPaddingRight = 0;
    public long mFadeTimeout = 0;
    public long mFadeDuration = 0;
    public boolean mFullAlphabetMode = false;

    /**
     * An interface to implement in your adapter that allows the Indexable Alphabet to notify
     * the adapter which character has been selected
     */
    public interface AlphabetAdapter {
        /**
         * @return a List of Pair<Character, Integer> to render to the screen as the list of indexable alphabet characters
         */
        public List<Pair<Character, Integer>> getAlphabet();
        /**
         * Callback method that is called when a user has pressed on a particular section
         * @param selectedChar The selected character label
         * @param mappedIndex The integer representing the associated index of that character in the adapter's underlying data
         */
        public void onSectionSelected(char selectedChar, int mappedIndex);
    }

    /**
     * A helper class to store character and index data along with a flag indicating whether entry exists in the alphabet table
     *
     * If an alphabet entry exists, the Pair<Character, Integer> value from the AlphabetAdapter is stored.
     *
     * If an alphabet entry doesn't exist because the adapter's getAlphabet() returned a list without that letter,
     * then we use the index of the closest preceding entry.  This likewise is stored in the Pair<>,
     * but the exists flag is set to false.
     *
     * For example:
     * AlphabetAdapter has A, B, D
     * If we are displaying A-Z with missing characters filled in, the letter C will have exists == false,
     * and the Pair<> value associated with it will contain ('C', 1), corresponding to the fact that the closest
     * predecessor is 'B' (as indexed by the adapter).
     */
    private class CharacterEntry {
        public CharacterEntry(Pair<Character, Integer> data, boolean entryExists) {
            characterMap = data;
            exists = entryExists;
        }

        public Pair<Character, Integer> characterMap;
        public boolean exists;
    }

    /**
     * Makes the scrollbar visible and schedules a fade-out one timeout later
     */
    public final void scheduleFade() {
        setVisibility(View.VISIBLE);
        clearAnimation();
        // A cancelled TimerTask cannot be scheduled again, so the pending task is cancelled and a
        // new one created. purge drops cancelled tasks from the timer queue.
        if (mFadeTimerTask != null) {
            mFadeTimerTask.cancel();
        }
        if (mFadeTimer != null) {
            mFadeTimer.purge();
        }
        mFadeTimerTask = new ScrollbarFadeTask(this);
        // mFadeTimer must be non-null; only setFadeTiming creates it, and resetFadeTimer checks it
        // first.
        mFadeTimer.schedule(mFadeTimerTask, mFadeTimeout);
    }

    /**
     * Creates a child view for each character from the adapter, each associated with the character's index in the adapter:
     * E.g. ['A', 'B', 'D'] -> [('A': 0), ('B': 1), ('D': 2)]
     *
     * When we scroll to a particular character, we then return the character and the index associated with it.
     *
     * If we are displaying A-Z with missing characters filled in (mFullAlphabetMode == true),
     * then all letters will be drawn and a missing letter uses the index of the closest
     * preceding character.  For example:
     *
     * AlphabetAdapter has A, B, D
     * We will have Pair('C', 1) because 'C' will be drawn in the display but it is
     * missing from the actual adapter, so we are storing the closest predecessor instead.
     */
    public final void rebuildViews() {
        // Nothing is built until an adapter and both layout ids are set. Each setter calls this,
        // so whichever completes the set triggers the build.
        if(mAdapter == null || mCharacterLayoutGroup == 0 || mCharacterTextView == 0) {
            return;
        }

        removeAllViews();
        mCharViews.clear();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The adapter is queried only after invalidate() flushed the cache. Other setters reuse
        // the cached list, including any filler entries.
        if (mAlphabetCache == null) {

            mAlphabetCache = new ArrayList<>();

            List<Pair<Character,Integer>> tmpAlphabet = mAdapter.getAlphabet();
            if(tmpAlphabet != null) {
                for(Pair<Character, Integer> adapterChar : tmpAlphabet) {
                    mAlphabetCache.add(new CharacterEntry(adapterChar, true));
                }
            }
        }

        // With an empty alphabet the old children are already removed, so nothing is drawn.
        if (mAlphabetCache.size() == 0) {
            return;
        }

        // Fills gaps so A to Z all appear. Adapter [(A,0),(B,1),(D,2)] becomes A, B, (C,1), D,
        // (E,2) ... (Z,2): 26 entries, and fillers carry the preceding real index.
        // mAlphabetOffsetArray holds the filler count so far at each position: 0,0,1,1,2 ... 23.
        if(mFullAlphabetMode) {
            int offset = 0;
            mAlphabetOffsetArray = new SparseArray<>();
            // Skip the entries that sort before 'A'
            int rootIndex = 0;
            // Entries below 'A', such as digits or symbols, stay at the front with offset 0.
            while(rootIndex < mAlphabetCache.size() && mAlphabetCache.get(rootIndex).characterMap.first < 'A') {
                mAlphabetOffsetArray.put(rootIndex, 0);
                rootIndex++;
            }
            char anchorLetter = 'A';
            int i = rootIndex;
            // Expects the adapter list sorted ascending with no repeated letters. An entry sorting
            // below the anchor gets no offset but still advances the anchor.
            for(; i < mAlphabetCache.size(); i++, anchorLetter++) {
                if(anchorLetter == mAlphabetCache.get(i).characterMap.first) {
                    mAlphabetOffsetArray.put(i, offset);
                }
                else {
                    if(i < mAlphabetCache.size() && anchorLetter < mAlphabetCache.get(i).characterMap.first) {
                        while(i < mAlphabetCache.size() && anchorLetter < mAlphabetCache.get(i).characterMap.first) {
                            // A filler at position 0 has no predecessor and maps to adapter index
                            // 0.
                            Pair<Character, Integer> newEntry = new Pair<>(anchorLetter, (i == 0) ? 0 : mAlphabetCache.get(i-1).characterMap.second);
                            mAlphabetOffsetArray.put(i, ++offset);
                            // Inserting shifts the real entry right, so i and the anchor advance
                            // together until they reach it again.
                            mAlphabetCache.add(i, new CharacterEntry(newEntry, false));
                            i++;
                            anchorLetter++;
                        }
                        // Step back one so the for loop's increment lands on the real entry that
                        // ended the gap.
                        i--;
                        anchorLetter--;
                    }
                }
            }
            // Letters after the last adapter entry up to Z. i equals the list size here, so these
            // are appended, each with the last real entry's index.
            while(anchorLetter <= 'Z') {
                Pair<Character, Integer> newEntry = new Pair<>(anchorLetter, mAlphabetCache.get(mAlphabetCache.size()-1).characterMap.second);
                mAlphabetCache.add(i, new CharacterEntry(newEntry, false));
                mAlphabetOffsetArray.put(i, ++offset);
                i++;
                anchorLetter++;
            }
        }

        // Calculate a text size based on our available height
        int perCharHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / mAlphabetCache.size();

        // Setup a sane default if perCharHeight is not yet available
        if(perCharHeight == 0) {
            // Before layout the measured height is 0, so the screen height is split as if there
            // were 1.5 times as many entries. E.g. 1920px and 26 entries: 1920 / 39 = 49px.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            perCharHeight = size.y / (mAlphabetCache.size() * 3 / 2);
        }

        // perCharHeight here is a local that shadows the field, so onTouchEvent never sees it.
        // E.g. 49px at density 3.0 gives 16dp, and the text size becomes min(requested, 15).
        int maxSize = mRequestedTextSize;
        // Convert the available height from pixels to dp
        int suiteSize = (int) (Math.max(0, perCharHeight) / getContext().getResources().getDisplayMetrics().density + 0.5);

        // Scale it down per the unscaled space vertically -- remove 1 dp to make it fit
        int scaledTextSizeWithPadding = Math.min(maxSize, suiteSize - 1);

        // Calculate padding margins - 1:1 layout weights
        TableLayout.LayoutParams childParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        // Paddings are stored in dp and converted back to px here, truncated.
        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mRequestedPaddingLeft, getContext().getResources().getDisplayMetrics());
        int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mRequestedPaddingRight, getContext().getResources().getDisplayMetrics());
        childParams.setMargins(paddingLeft, 0, paddingRight, 0);

        for (CharacterEntry c : mAlphabetCache) {
            ViewGroup child = (ViewGroup) inflater.inflate(mCharacterLayoutGroup, this, false);
            TextView childTextView = (TextView) child.findViewById(mCharacterTextView);
            childTextView.setText(c.characterMap.first.toString());
            // A missing entry is recolored only if mMissingTextColor is set; otherwise it keeps
            // the layout's own color.
            if(c.exists) {
                if(mUnselectedTextColor != 0) {
                    childTextView.setTextColor(ContextCompat.getColor(getContext(), mUnselectedTextColor));
                }
            }
            else if(mMissingTextColor != 0) {
                childTextView.setTextColor(ContextCompat.getColor(getContext(), mMissingTextColor));
            }
            childTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledTextSizeWithPadding);
            // Weak references do not keep removed labels alive; highlightSelected skips cleared
            // ones.
            mCharViews.add(new WeakReference<TextView>(childTextView));
            // Disable the layouts so we don't get any double firing of clicks
            child.setEnabled(false);
            child.setLayoutParams(childParams);
            addView(child);
        }
        // Initial highlight at position 0, applied only if both selected and unselected colors are
        // set.
        highlightSelected(0);
        // Queue up an update task that 'waits' for any sizes to correct themselves after the initial invalidation
        this.post(new UpdateScrollbarHeightRunnable(IndexableScrollbar.this));
    }

    /**
     * Every call flushes the cache, re-queries the adapter and rebuilds all labels.
     * setAdapterInterface relies on this to pick up the new alphabet.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        mAlphabetCache = null; // Flush the cache
        mAlphabetOffsetArray = null;
        rebuildViews(); // Rebuild the views
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change posts its own reset after 500 ms; earlier posts are not removed.
        super.onSizeChanged(w, h, oldw, oldh);
        // The size changed so schedule up a reset -- wait for the layout to finish propagating first
        this.postDelayed(new ResetScrollbarRunnable(IndexableScrollbar.this), 500);
    }

    /**
     * Calculates which character was touched, highlights it, and fires up the associated
     * callback in the AlphabetAdapter passed to this view
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The fade countdown restarts on every touch event, moves included.
        resetFadeTimer(); // Reset the timer since we got valid user touch input
        float touchY = event.getY();
        int index;

        // Until the first child has a height, every touch maps to position 0.
        if (perCharHeight == 0) {
            perCharHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
            if(perCharHeight == 0) {
                index = 0;
            }
            else {
                // E.g. 40px labels and touchY 130 give position 3. Positions past the last label
                // clamp to the last one, and negative ones to 0.
                index = (int) (touchY / perCharHeight);
                if (index >= getChildCount() || index < 0) {
                    index = index >= getChildCount() ? getChildCount() - 1 : 0;
                }
            }
        } else {
            index = (int) (touchY / perCharHeight);
            if (index >= getChildCount() || index < 0) {
                index = index >= getChildCount() ? getChildCount() - 1 : 0;
            }
        }

        // No callback until labels exist; in full-alphabet mode the offset array must also be
        // built.
        if(mAlphabetCache != null && !mAlphabetCache.isEmpty() && (!mFullAlphabetMode || mAlphabetOffsetArray != null)) {
            CharacterEntry scrubbedEntry = mAlphabetCache.get(index);
            // The callback gets the touched label even for a filler, whose index is the preceding
            // real entry's.
            mAdapter.onSectionSelected(scrubbedEntry.characterMap.first, scrubbedEntry.characterMap.second);
            // The highlight moves back to the nearest real entry. If none precedes, index ends at
            // -1 and nothing is highlighted.
            while(index >= 0 && !mAlphabetCache.get(index).exists) {
                index--;
            }
            highlightSelected(index);
        }

        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * Set the adapter to this view
     * @param adapter The adapter to listen for selection callbacks to
     */
    public void setAdapterInterface(AlphabetAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    /**
     * Set the colors to use when highlighting and de-highlighting characters
     * @param colorHighlight The resource id of the color to use for highlighting characters
     * @param colorUnhighlight The resource id of the color to use for de-highlighting characters
     */
    public void setTextColors(int colorHighlight, int colorUnhighlight) {
        // These are color resource ids, not color values; both must be non-zero for any
        // highlighting.
        mSelectedTextColor = colorHighlight;
        mUnselectedTextColor = colorUnhighlight;
        rebuildViews();
    }

    /**
     * [Constructor Init]
     * Initializes the character view cache list
     */
    public final void init() {
        // mCharViews must exist before any rebuildViews call, so every constructor runs this
        // first.
        requestDisallowInterceptTouchEvent(false);
        setOrientation(VERTICAL);
        mCharViews = new ArrayList<>();
    }

    /**
     * Re-schedules a fade-out one timeout later if mFadeTimer is initialized
     */
    public void resetFadeTimer() {
        if (mFadeTimer == null) {
            return;
        }

        scheduleFade();
    }

    /**
     * Sets the view resources for the master character layout used to render all the fields (vertically)
     * @param characterLayoutGroup The layout resource to use for each character label (e.g. vertical linear layout tag)
     * @param characterTextView The TextView resource to use that is inside the layout that will have its text changed programmatically
     */
    public void setCharacterLayout(int characterLayoutGroup, int characterTextView) {
        mCharacterLayoutGroup = characterLayoutGroup;
        mCharacterTextView = characterTextView;
        rebuildViews();
    }

    public IndexableScrollbar(Context context) {
        super(context);
        init();
    }
    public IndexableScrollbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public IndexableScrollbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndexableScrollbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Calculate the TextView's max text size and padding to fill the vertically laid-out parent
     * @param textSizeDimen Resource dimension of text size (dp) (Used to calculate maximum text size)
     * @param paddingLeftDimen Resource dimension of padding left (dp)
     * @param paddingRightDimen Resource dimension of padding right (dp)
     */
    public void setTextAndPadding(int textSizeDimen, int paddingLeftDimen, int paddingRightDimen) {
        Resources r = getResources();
        float density = r.getDisplayMetrics().density;
        // Dimensions come back in px; dividing by density and rounding gives dp, capped at
        // MAX_TEXT_SIZE. E.g. at density 3.0, 48px gives 16 and 60px gives 20, capped to 16. A
        // non-positive id keeps 16.
        mRequestedTextSize = textSizeDimen > 0 ? Math.min((int) (r.getDimension(textSizeDimen) / density + 0.5f), MAX_TEXT_SIZE) : MAX_TEXT_SIZE;
        // The padding ids are not checked, so each must name an existing dimension.
        mRequestedPaddingLeft = (int) (r.getDimension(paddingLeftDimen) / density + 0.5f);
        mRequestedPaddingRight = (int) (r.getDimension(paddingRightDimen) / density + 0.5f);
        rebuildViews();
    }

    /**
     * Sets the timeout used before starting a fade-out
     * @param timeout The number of milliseconds to delay before fading out
     */
    public void setFadeTiming(long timeout, long fadeDuration) {
        mFadeTimeout = timeout;
        mFadeDuration = fadeDuration;
        // Each call creates a new Timer and shows the bar immediately.
        mFadeTimer = new Timer();
        scheduleFade();
    }

    /**
     * Sets up 'Full Alphabet Mode' by storing the missing text color we will draw in and setting a member flag for rendering
     * @param isModeOn If true, we render all alphabet characters by filling in missing letters and properly enabling/disabling selection
     * @param missingTextColor The resource color to use for any characters that aren't attached to valid selections
     */
    public void setFullAlphabetMode(boolean isModeOn, int missingTextColor) {
        // Triggers no rebuild; the flag is read at the next rebuildViews. Turning it off leaves
        // fillers already in the cache until invalidate().
        mFullAlphabetMode = isModeOn;
        mMissingTextColor = missingTextColor;
    }

    /**
     * Highlights the character at charIndex by applying highlight color 'selected' to that view
     * @param charIndex Character index in mAlphabetCache (which corresponds to the index of the actual corresponding child view)
     */
    public final void highlightSelected(int charIndex) {
        synchronized (this) {
            // Does nothing until both selected and unselected colors are set.
            if(mSelectedTextColor == 0 || mUnselectedTextColor == 0) {
                return;
            }

            for(int i = 0; i < mCharViews.size(); i++) {
                TextView charView = mCharViews.get(i).get();
                if(charView != null) {
                    if(charIndex == i) {
                        charView.setTextColor(ContextCompat.getColor(getContext(), mSelectedTextColor));
                    }
                    else {
                        // Positions in mCharViews and mAlphabetCache line up because rebuildViews
                        // fills both in the same loop.
                        CharacterEntry cEntry = mAlphabetCache.get(i);
                        if(cEntry != null && !cEntry.exists && mMissingTextColor != 0) {
                            charView.setTextColor(ContextCompat.getColor(getContext(), mMissingTextColor));
                        }
                        else {
                            charView.setTextColor(ContextCompat.getColor(getContext(), mUnselectedTextColor));
                        }
                    }
                }
            }
        }
    }

    /**
     * Programmatically highlights a particular character in the list
     * @param ch A character to highlight -- Preferrably uppercase.  If '\0' is passed in, the first character is highlighted
     */
    public void scrollToChar(char ch) {
        // Only highlights and restarts the fade; the adapter callback is not fired.
        if(mAlphabetCache == null || mAlphabetCache.size() == 0) {
            return;
        }

        Pair<Character, Integer> scrubbedEntry;
        if(ch == 0) {
            // Default to the first character
            scrubbedEntry = new Pair<>(mAlphabetCache.get(0).characterMap.first, 0);
            resetFadeTimer();
            highlightSelected(scrubbedEntry.second);
        }
        else {
            int index = 0;
            for(CharacterEntry entry : mAlphabetCache) {
                // Exact char match, so case matters: 'a' does not match 'A'.
                if(entry.characterMap.first == ch) {
                    scrubbedEntry = new Pair<>(entry.characterMap.first, index);
                    resetFadeTimer();
                    highlightSelected(scrubbedEntry.second);
                    continue;
                }
                index++;
            }
        }
    }
}
