/*
 * Runs a raw SQL query on the member note table inside a Single. The cursor is mapped to notes
 * with the repository's mapper, and the notes are then turned into overview items. The query is
 * parameterized: the selected member id, and the note type when filtering, are bound as arguments.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.coaching.domain.db.note.MemberNoteRepository
import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject
import rx.Single

/**
 * Reads the notes of the selected client, newest first, optionally of one type only.
 */
class NoteOverviewInteractor @Inject constructor() {

    @Inject lateinit var memberNoteRepository: MemberNoteRepository
    @Inject lateinit var memberNoteDataMapper: MemberNoteDataMapper
    @Inject lateinit var noteItemMapper: NoteOverviewNoteItemMapper

    /**
     * fromCallable runs the query only on subscription, on whichever scheduler the caller applies.
     */
    fun loadNotes(category: MemberNoteType?): Single<MutableList<NoteOverViewNoteItem>> = Single.fromCallable {
        // Arguments follow placeholder order: member id first, then the type, which is added only
        // when typeClause adds its placeholder.
        val args = arrayListOf(CoachClientRepository.getSelectedLocalMemberId().toString())
        var typeClause = ""
        if (category != null) {
            args.add(category.technicalValue)
            typeClause = " and ${MemberNoteTable.NOTE_TYPE} = ?"
        }
        // Deleted notes are excluded. With category null, one argument is bound and there is no
        // type filter; with a category, two arguments are bound.
        CommonInjector.applicationComponent.database().rawQuery(
            "select * from ${MemberNoteTable.TABLE_NAME} where ${MemberNoteTable.LOCAL_MEMBER_ID} = ? and ${MemberNoteTable.DELETED} = 0" +
                typeClause + " order by ${MemberNoteTable.TIMESTAMP} desc", args.toTypedArray())
    }.map(MapCursorToEntitiesFunction(memberNoteRepository.mapper))
        .map { notes -> noteItemMapper.map(notes) }
}
