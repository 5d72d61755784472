/*
 * Draws a translucent bottom bar for a file preview: a horizontally scrolling strip of thumbnails
 * on the left and an optional confirmation button on the right. PreviewBottomBar reads files,
 * currentPage and confirmationText from PreviewUiState and reports thumbnail taps as list indices
 * through onThumbnailClick and button taps through onCtaClick. ThumbnailList outlines the
 * thumbnail at currentPage, tracks which items are laid out, and scrolls the current one into view
 * when it is off screen. The caller owns the page state and must update currentPage for the
 * highlight to move.
 */
package io.intercom.android.sdk.ui.preview.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile
import io.intercom.android.sdk.ui.preview.model.PreviewUiState
import io.intercom.android.sdk.ui.theme.IntercomTheme
import kotlinx.coroutines.launch

@Composable
fun PreviewBottomBar(
    modifier: Modifier = Modifier,
    uiState: PreviewUiState,
    onThumbnailClick: (Int) -> Unit,
    onCtaClick: () -> Unit,
) {
    Row(modifier = modifier
        .fillMaxWidth(1f)
        .height(100.dp)
        .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
        .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        ) {
        // weight(1f) gives this box all width the button leaves free, so the button stays at the
        // right edge even when the box is empty.
        Box(modifier = Modifier.weight(1f)) {
            // With zero or one file no strip is drawn and the box stays empty.
            if (uiState.files.size > 1) {
                ThumbnailList(uiState.files, uiState.currentPage, onThumbnailClick)
            }
        }

        // Null, empty or whitespace-only text hides the button; the isNullOrBlank check also
        // smart-casts confirmationText to a non-null String for the Text below.
        if (!uiState.confirmationText.isNullOrBlank()) {
            Button(
                onClick = onCtaClick,
                modifier = Modifier.padding(end = 16.dp),
                shape = IntercomTheme.shapes.button,
                colors = ButtonDefaults.buttonColors(containerColor = IntercomTheme.colors.action),
            ) {
                Text(text = uiState.confirmationText)
            }
        }
    }
}

@Composable
private fun ThumbnailList(
    files: List<IntercomPreviewFile>,
    currentPage: Int,
    onThumbnailClick: (Int) -> Unit,
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Kept in Compose state so that each new value triggers recomposition and the scroll check in
    // the LazyRow content runs again against it.
    var visibleItems: List<Int> by remember { mutableStateOf(emptyList()) }

    // Tracks the indices of the thumbnails currently on screen
    LaunchedEffect("") {
        // snapshotFlow emits a new index list whenever layoutInfo changes, and the constant effect
        // key keeps this one collector alive while the list is composed.
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.map { it.index }
        }.collect { items ->
            visibleItems = items
        }
    }

    LazyRow(
        modifier = Modifier,
        state = listState,
        contentPadding = PaddingValues(8.dp, 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the item whose index equals currentPage gets a white outline, and all others are
        // gray; with currentPage 2 the third thumbnail is white.
        itemsIndexed(files) { index, featuredFile ->
            val color = if (currentPage == index) Color.White else Color.Gray

            Box(
                modifier = Modifier
                    .border(2.dp, color, RoundedCornerShape(10.dp))
                    .padding(4.dp)
                    .clickable {
                        // Reports the position in files, the same index the highlight compares
                        // with currentPage.
                        onThumbnailClick(index)
                    },
            ) {
                ThumbnailPreview(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop,
                    file = featuredFile,
                )
            }
        }
        // Scrolls the current page's thumbnail into view when it is off screen
        if (currentPage !in visibleItems) {
            // visibleItems is empty until the first layout emission, so this scroll is also
            // launched on the first composition.
            coroutineScope.launch {
                // Scroll offset 0 places the current thumbnail at the start of the visible area.
                listState.animateScrollToItem(currentPage, 0)
            }
        }
    }
}
