/*
 * Accepts only files whose names MediaFiles.isImageFile reports as images; BackupPictureService
 * uses it when it lists album folders.
 */
package renterix.me.phone.service;

import java.io.File;
import java.io.FileFilter;

import renterix.me.lib.util.MediaFiles;

final class PictureFileFilter
  implements FileFilter
{
  final BackupPictureService service;

  PictureFileFilter(BackupPictureService paramBackupPictureService)
  {
    this.service = paramBackupPictureService;
  }

  @Override
  public final boolean accept(File paramFile)
  {
    return MediaFiles.isImageFile(paramFile.getName());
  }
}
