package com.daltelin.utils.utils3d;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;
import com.daltelin.interfaces.ProgressTask;
import com.daltelin.utils.utils3d.loaders.UniversalModelLoader;
import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.Scene;

import java.io.File;

import javax.swing.event.EventListenerList;

/**
 * <p>Реализация многопоточной загрузки данных трехмерной модели из файла</p>
 */

public class ReadModelTask extends Thread implements Runnable, ProgressListener, ProgressTask {

  public static int BUFFER_SIZE = 0x10000;

  private File file;
  private String fileName;
  volatile boolean aborted;

  protected Scene scene;
  private String title;
  private int status;
  private int progress;
  private long max;
  private String errorText;

  // Обработчики событий модели
  private EventListenerList listenerList;


  /**
   * The name selects the loader, while f supplies the path that is read.
   */
  public ReadModelTask(File f, String name) {
    super("Read model task [file: " + f.getAbsolutePath() + "]");
    this.file = f;
    this.fileName = name;
    this.scene = null;
    this.title = "Opening model file...";
    this.status = 0;
    this.aborted = false;
    this.listenerList = new EventListenerList();
    this.progress = 0;
    this.max = 100;
    errorText = null;
  }

  public void run() {
    super.run();
    LoaderBase loader = null;
    // Loading happens at most once. Any later call to run returns without firing events.
    if (this.status != 0) {
      // Чтение уже запускалось
      return;
    }
    try {
      // Начало загрузки данных
      this.aborted = false;
      // -1 means no progress is known yet. The loader's own events replace these values.
      this.progress = -1;
      this.max = -1;
      this.scene = null;
      this.errorText = null;
      this.status = 1;
      fireProgressStart();
      // Получение загрузчика данных модели от универсального
      loader = UniversalModelLoader.getLoader(fileName);
      if (loader == null) {
        throw new RuntimeException("Unsupported model file format");
      }
      // Если этот загрузчик поддерживает отслеживание прогресса
      if (loader instanceof ProgressTask) {
        ProgressTask task = (ProgressTask) loader;
        // Зарегистрировать текущий объект как слушатель событий прогресса
        task.addProgressListener(this);
      }
      // Собственно загрузка модели
      this.scene = loader.load(file.getPath());
      // Проверка статуса чтения
      if (this.scene == null) {
        // Загрузка провалилась
        this.status = -1;
      } else {
        // Загрузка закончена
        this.status = 2;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The message may be null.
      this.errorText = e.getMessage();
      this.status = -1;
    } finally {
      // The finish event fires on every path, including an unsupported format or an exception.
      fireProgressFinish();
    }
  }

  public void addProgressListener(ProgressListener listener) {
    listenerList.add(ProgressListener.class, listener);
  }

  public void removeProgressListener(ProgressListener listener) {
    listenerList.remove(ProgressListener.class, listener);
  }

  /**
   * This only sets a flag. The flag is passed on at the loader's next progress update, so a loader
   * that does not report progress cannot be stopped.
   */
  public void abortTask() {
    aborted = true;
  }

  public boolean isFinished() {
    return ProgressEvent.isFinished(status);
  }

  /** Генерация события начала долгого процесса */
  protected void fireProgressStart() {
    ProgressEvent pe = getStatusEvent();
    for (ProgressListener l : listenerList.getListeners(ProgressListener.class)) {
      l.progressStart(pe);
    }
  }

  /**
   * Генерация события обновления данных долгого процесса
   */
  protected void fireProgressUpdate() {
    ProgressEvent pe = getStatusEvent();
    for (ProgressListener l : listenerList.getListeners(ProgressListener.class)) {
      l.progressUpdate(pe);
    }
  }

  /** Генерация события окончания долгого процесса */
  protected void fireProgressFinish() {
    ProgressEvent pe = getStatusEvent();
    for (ProgressListener l : listenerList.getListeners(ProgressListener.class)) {
      l.progressFinish(pe);
    }
  }

  /**
   * Формирование события изменения статуса этой задачи
   *
   * @return ProgressEvent объект события
   */
  protected ProgressEvent getStatusEvent() {
    return new ProgressEvent(this, status, progress, max);
  }

  /**
   * getStatus - получить статус потока
   *
   * @return int - cтатус потока чтения данных
   */
  public int getStatus() {
    return status;
  }

  /**
   * isReaded - определяет, были ли считаны данные из файла
   *
   * @return boolean - true, если данные загружены
   */
  public boolean isReaded() {
    if (status == 2) {
      return true;
    }
    return false;
  }

  public String toString() {
    return title;
  }

  /**
   * Finish progress event of the loader. Takes over the loader's state and
   * error text.
   *
   * @param pe ProgressEvent: progress data
   */
  public void progressFinish(ProgressEvent pe) {
    this.status = pe.getState();
    this.progress = pe.getValue();
    this.max = pe.getMaximum();
    this.errorText = pe.getSource().getErrorText();
  }

  /**
   * Start progress event. When called, we able to setup visual representation
   * of progress, such as to show progress bar, enter critical section, etc
   *
   * start event called if progress task was started, and some data avalaible
   * for first dispatching ( dispatch frequency can be different, depending
   * listener implementation )
   *
   * @param pe ProgressEvent: progress data
   */
  public void progressStart(ProgressEvent pe) {
    this.status = pe.getState();
    this.progress = pe.getValue();
    this.max = pe.getMaximum();
    // The start event has already been fired from run, so the loader's start is forwarded as an
    // update.
    fireProgressUpdate();
  }

  /**
   * Progress update event. When called, we able to update visual representation
   * of progress such as changing progress bar value, etc
   *
   * This event called always when progress task report some progress, and
   * listener implementation must be kept in mind, that there are no any guarantee
   * that this event will not generated more often than we can process it.
   *
   * @param pe ProgressEvent: progress data
   */
  public void progressUpdate(ProgressEvent pe) {
    this.status = pe.getState();
    this.progress = pe.getValue();
    this.max = pe.getMaximum();
    fireProgressUpdate();
    if (aborted) {
      // Напоминание - обрыв процесса по требованию!
      pe.getSource().abortTask();
    }
  }

  public Scene getScene() {
    return scene;
  }

  public File getFile() {
    return this.file;
  }

  public String getErrorText() {
    return this.errorText;
  }
}
