package com.meldano.feature.friend.presentation.screen.following

internal class RecordDetailNavigator(
    private val viewModel: FriendDiaryViewModel,
    private val navigateToRecordDetail: (
        type: String,
        date: Long,
        sharingId: Long
    ) -> Unit
) : (String, Long, Long) -> Unit {

    // The passed sharing id is ignored; the view model's current one is used instead.
    override fun invoke(
        recordType: String,
        time: Long,
        sharingId: Long
    ) {
        // Without a sharing id in the view model, no navigation happens at all.
        val currentSharingId = viewModel.sharingId ?: return

        navigateToRecordDetail(
            recordType,
            time,
            currentSharingId.toLong()
        )
    }
}
