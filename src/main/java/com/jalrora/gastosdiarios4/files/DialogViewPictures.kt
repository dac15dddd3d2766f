/*
 * Shows one picture from a list in a zoomable PhotoView and lets the user rotate it, delete it or
 * close the dialog. The picture at index is read from pictures, and its drawable is copied from
 * the ImageView at the same position in imageViews just before the PhotoView first draws. Each
 * rotation turns both the dialog view and that thumbnail by 90 degrees with an animation, then
 * rewrites the stored file rotated by the same amount. Deleting only passes the index back to the
 * listener and closes the dialog, so the caller does the removal.
 */
package com.jalrora.gastosdiarios4.files

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.github.chrisbanes.photoview.PhotoView
import java.io.File

/**
 * index must be valid in both pictures and imageViews, because both lists are read at that
 * position once pictures is non-empty.
 */
class DialogViewPictures(
    private val index: Int,
    private val pictures: List<EntityPicture>,
    private val imageViews: List<ImageView>,
    private val onRemovePicture: OnRemovePictureListener
) : BaseDialogFragment(R.layout.dialog_picture) {

    // Used by the system when it rebuilds the dialog: with no pictures, the dialog closes itself.
    constructor() : this(0, emptyList(), emptyList(), {})

    // region OnRemovePictureListener
    fun interface OnRemovePictureListener {
        // Receives the index the dialog was opened with; being a fun interface lets a lambda such
        // as {} act as the listener.
        fun onRemoved(position: Int)
    }
    // endregion
    // region Functions Static
    companion object {
        @JvmStatic
        fun newInstance(
            index: Int,
            pictures: List<EntityPicture>,
            imageViews: List<ImageView>,
            onRemovePicture: OnRemovePictureListener
        ) : DialogViewPictures {
            return DialogViewPictures(index, pictures, imageViews, onRemovePicture)
        }
    }
    // endregion
    // region Functions
    private fun savePictureRotation(entityPicture: EntityPicture) {
        val fileManager = FileManager(requireContext())
        val preview = fileManager.getBitmapPicture(entityPicture.name)
        // When no bitmap can be read, the file is left as it is, while the on-screen rotation from
        // setRotatePicture has already happened.
        if (preview != null) {
            val bitmap = fileManager.rotateBitmap(preview, 90f)
            val pictureFile = File(fileManager.folderPictures, entityPicture.name)
            fileManager.saveBitmapAsFile(pictureFile, bitmap)
        }
    }

    private fun setRotatePicture(photoView: PhotoView, imagePicture: ImageView?){
        // The 90 degrees are added to the current rotation, so repeated taps go 90, 180, 270, 360
        // instead of resetting.
        val rotation = photoView.rotation + 90
        photoView.animate().rotation(rotation).interpolator = AccelerateDecelerateInterpolator()
        // The thumbnail gets the same target rotation, so the list it came from matches what the
        // dialog shows.
        imagePicture?.animate()?.rotation(rotation)?.interpolator = AccelerateDecelerateInterpolator()
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here keeps the index lookups below from running against empty lists.
        if (pictures.isEmpty()) {
            dismiss()
            return
        }
        val imagePicture = imageViews[index]
        val imageRotate = view.findViewById<ImageView>(R.id.imageRotate)
        val photoView = view.findViewById<PhotoView>(R.id.photoView)
        val textName = view.findViewById<TextView>(R.id.textName)
        val buttonDelete = view.findViewById<Button>(R.id.buttonDelete)
        val buttonClose = view.findViewById<Button>(R.id.buttonClose)
        val picture = pictures[index]
        // The name is shown only for a picture with a non-empty path; otherwise textName keeps its
        // layout text.
        if (picture.path.isNotEmpty()) {
            textName.text = picture.name
        }
        // Runs once: the listener removes itself, copies the thumbnail's drawable, and returns
        // false to cancel this draw pass so the next one shows the image.
        photoView.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                if(photoView.viewTreeObserver.isAlive)
                    photoView.viewTreeObserver.removeOnPreDrawListener(this)
                photoView.setImageDrawable(imagePicture.drawable)
                return false
            }
        })

        // Handling Click
        imageRotate.setOnClickListener { // Rotate
            setRotatePicture(photoView, imagePicture)
            // The file is rotated on every tap, keeping the saved picture in step with the views.
            savePictureRotation(picture)
        }
        buttonDelete.setOnClickListener { // Delete
            // The dialog does not change pictures or imageViews itself; removal is up to the
            // listener.
            onRemovePicture.onRemoved(index)
            dismiss()
        }
        buttonClose.setOnClickListener { // Close
            dismiss()
        }
    }

}
