/*
 * Stand-in for the native player library that CorePlayer loads (libcoreplayer.so), which is a
 * decoder and renderer and can't be had. It decodes and draws nothing: it reads an MP4 file's
 * header (a local path, file:// or http://) for the duration, the video size and the tracks, runs
 * a clock for the play position, and posts CorePlayer's events back through
 * CorePlayer.postEventFromNative, with the cues of an external SRT subtitle file as subtitle text
 * (read in the character set of CorePlayer's charSet field).
 * Thumbnails and frames are plain grey BMP images.
 * Built by the Maven build with gcc into target/native (see pom.xml).
 */
#include <iconv.h>
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#include "image.h"

/* CorePlayer's what-codes */
enum { MEDIA_PLAYBACK_COMPLETE = 2, MEDIA_SEEK_COMPLETE = 4, MEDIA_SET_VIDEO_SIZE = 5,
       MEDIA_PLAYBACK_START = 6, MEDIA_PLAYBACK_PAUSED = 7, MEDIA_PLAYBACK_RESUME = 8,
       MEDIA_PLAYBACK_STOPED = 9, MEDIA_UPDATE_SUBTITLE = 10, MEDIA_SCREENSHOT = 13, MEDIA_ERROR = 100 };

#define MAX_TRACKS 8
typedef struct {
    long long duration;                /* ms */
    int width, height, audio, subs;    /* audio and subs: track counts */
    char audioLang[MAX_TRACKS][4], subLang[MAX_TRACKS][4];
    long long size;                    /* bytes */
} Media;

typedef struct {
    FILE *f;
    int http;
    char host[256], port[8], path[1024];
    long long size;
} Source;

static long long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

static unsigned long long be(const unsigned char *p, int n) {
    unsigned long long v = 0;
    while (n--) v = (v << 8) | *p++;
    return v;
}

/* ---- reading a source: a file, or ranges of an http URL ---- */

static int src_open(Source *s, const char *url) {
    memset(s, 0, sizeof *s);
    if (strncmp(url, "http://", 7) == 0) {
        const char *h = url + 7, *slash = strchr(h, '/'), *colon;
        size_t n = slash ? (size_t) (slash - h) : strlen(h);
        if (n >= sizeof s->host) return -1;
        memcpy(s->host, h, n);
        colon = strchr(s->host, ':');
        strcpy(s->port, "80");
        if (colon) { snprintf(s->port, sizeof s->port, "%s", colon + 1); s->host[colon - s->host] = 0; }
        /* the request line takes the path with spaces and non-ASCII bytes percent-encoded */
        const unsigned char *c = (const unsigned char *) (slash ? slash : "/");
        size_t o = 0;
        for (; *c && o + 4 < sizeof s->path; c++) {
            if (*c <= ' ' || *c >= 0x7f) o += snprintf(s->path + o, 4, "%%%02X", *c);
            else s->path[o++] = (char) *c;
        }
        s->path[o] = 0;
        s->http = 1;
        s->size = -1;
        return 0;
    }
    if (strncmp(url, "file://", 7) == 0) url += 7;
    s->f = fopen(url, "rb");
    if (!s->f) return -1;
    struct stat st;
    s->size = fstat(fileno(s->f), &st) == 0 ? st.st_size : -1;
    return 0;
}

/* One GET with a Range header a read. A server that ignores the range sends the whole body,
 * whose first off bytes are skipped. */
static int http_read(Source *s, long long off, unsigned char *buf, int len) {
    struct addrinfo hints = {0}, *ai;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(s->host, s->port, &hints, &ai) != 0) return -1;
    int fd = socket(ai->ai_family, SOCK_STREAM, 0), got = -1;
    struct timeval tv = {5, 0};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
        char req[1600], head[4096];
        int n = snprintf(req, sizeof req, "GET %s HTTP/1.0\r\nHost: %s\r\nRange: bytes=%lld-%lld\r\n\r\n",
                         s->path, s->host, off, off + len - 1), h = 0;
        if (write(fd, req, n) == n) {
            while (h < (int) sizeof head - 1 && read(fd, head + h, 1) == 1)
                if (++h >= 4 && memcmp(head + h - 4, "\r\n\r\n", 4) == 0) break;
            head[h] = 0;
            const char *cr = strstr(head, "Content-Range:"), *cl = strstr(head, "Content-Length:");
            long long skip = off;
            if (strncmp(head + 9, "206", 3) == 0) {
                skip = 0;
                if (cr && strchr(cr, '/')) s->size = atoll(strchr(cr, '/') + 1);
            } else if (strncmp(head + 9, "200", 3) == 0) {
                if (cl) s->size = atoll(cl + 15);
            } else {
                skip = -1;
            }
            if (skip >= 0) {
                unsigned char junk[4096];
                while (skip > 0 && (n = read(fd, junk, skip < 4096 ? skip : 4096)) > 0) skip -= n;
                got = 0;
                while (got < len && (n = read(fd, buf + got, len - got)) > 0) got += n;
            }
        }
    }
    if (fd >= 0) close(fd);
    freeaddrinfo(ai);
    return got;
}

static int src_read(Source *s, long long off, unsigned char *buf, int len) {
    if (s->http) return http_read(s, off, buf, len);
    if (fseeko(s->f, off, SEEK_SET) != 0) return -1;
    return (int) fread(buf, 1, len, s->f);
}

static void src_close(Source *s) {
    if (s->f) fclose(s->f);
    s->f = NULL;
}

/* ---- the MP4 header: mvhd for the duration, per trak its tkhd size, hdlr type, mdhd language ---- */

static void walk(Source *s, long long off, long long end, Media *m, int *timescale, char *handler, char *lang) {
    unsigned char b[96];
    while (end < 0 || off + 8 <= end) {
        memset(b, 0, sizeof b);   /* a short box reads as zeros past its end */
        if (src_read(s, off, b, 16) < 8) return;
        long long size = be(b, 4), hdr = 8;
        if (size == 1) { size = be(b + 8, 8); hdr = 16; }
        else if (size == 0) size = (end > 0 ? end : s->size) - off;
        if (size < hdr) return;
        char type[4];
        memcpy(type, b + 4, 4);
        if (!memcmp(type, "moov", 4) || !memcmp(type, "mdia", 4)) {
            walk(s, off + hdr, off + size, m, timescale, handler, lang);
        } else if (!memcmp(type, "trak", 4)) {
            char h[5] = "", l[4] = "und";
            walk(s, off + hdr, off + size, m, timescale, h, l);
            if (!strcmp(h, "soun") && m->audio < MAX_TRACKS) memcpy(m->audioLang[m->audio++], l, 4);
            if ((!strcmp(h, "sbtl") || !strcmp(h, "subt") || !strcmp(h, "text")) && m->subs < MAX_TRACKS)
                memcpy(m->subLang[m->subs++], l, 4);
        } else if (src_read(s, off + hdr, b, 96) >= 12) {
            int v1 = b[0] == 1;
            if (!memcmp(type, "mvhd", 4)) {
                *timescale = (int) be(b + (v1 ? 20 : 12), 4);
                unsigned long long d = be(b + (v1 ? 24 : 16), v1 ? 8 : 4);
                if (*timescale > 0) m->duration = (long long) (d * 1000 / *timescale);
            } else if (!memcmp(type, "tkhd", 4) && m->width == 0) {
                m->width = (int) (be(b + (v1 ? 88 : 76), 4) >> 16);
                m->height = (int) (be(b + (v1 ? 92 : 80), 4) >> 16);
            } else if (!memcmp(type, "hdlr", 4) && handler) {
                memcpy(handler, b + 8, 4);
                handler[4] = 0;
            } else if (!memcmp(type, "mdhd", 4) && lang) {
                int code = (int) be(b + (v1 ? 32 : 20), 2);
                lang[0] = 0x60 + ((code >> 10) & 31);
                lang[1] = 0x60 + ((code >> 5) & 31);
                lang[2] = 0x60 + (code & 31);
            }
        }
        off += size;
    }
}

/* 0 when url is an MP4 whose header gives a duration. */
static int read_media(const char *url, Media *m) {
    Source s;
    int timescale = 0;
    memset(m, 0, sizeof *m);
    if (src_open(&s, url) != 0) return -1;
    walk(&s, 0, s.size, m, &timescale, NULL, NULL);
    m->size = s.size;
    src_close(&s);
    return timescale > 0 ? 0 : -1;
}

/* ---- an external SRT subtitle file: its cues ---- */

typedef struct {
    long long from, to;    /* ms */
    char text[512];
} Cue;

/* charset: the file's character set, its lines are turned into UTF-8 */
static int load_srt(const char *path, const char *charset, Cue **cues) {
    FILE *f = fopen(path, "r");
    char line[512], utf8[1024];
    int n = 0, open = 0, h1, m1, s1, x1, h2, m2, s2, x2;
    if (!f) return -1;
    iconv_t cd = iconv_open("UTF-8", charset);
    *cues = NULL;
    while (fgets(line, sizeof line, f)) {
        line[strcspn(line, "\r\n")] = 0;
        if (cd != (iconv_t) -1) {
            char *in = line, *out = utf8;
            size_t inLeft = strlen(line), outLeft = sizeof utf8 - 1;
            iconv(cd, NULL, NULL, NULL, NULL);
            iconv(cd, &in, &inLeft, &out, &outLeft);
            *out = 0;
            snprintf(line, sizeof line, "%s", utf8);
        }
        if (sscanf(line, "%d:%d:%d,%d --> %d:%d:%d,%d", &h1, &m1, &s1, &x1, &h2, &m2, &s2, &x2) == 8) {
            Cue *more = realloc(*cues, (n + 1) * sizeof(Cue));
            if (!more) break;
            *cues = more;
            (*cues)[n].from = ((h1 * 60LL + m1) * 60 + s1) * 1000 + x1;
            (*cues)[n].to = ((h2 * 60LL + m2) * 60 + s2) * 1000 + x2;
            (*cues)[n++].text[0] = 0;
            open = 1;
        } else if (open && !line[0]) {
            open = 0;
        } else if (open) {
            char *t = (*cues)[n - 1].text;
            size_t used = strlen(t);
            snprintf(t + used, sizeof(*cues)[0].text - used, "%s%s", used ? "\n" : "", line);
        }
    }
    fclose(f);
    if (cd != (iconv_t) -1) iconv_close(cd);
    return n;
}

/* ---- players ---- */

typedef struct Player {
    jobject player;      /* the CorePlayer, first argument of every event */
    jclass cls;
    pthread_t thread;
    pthread_mutex_t lock;
    pthread_cond_t wake;
    int used, running, opened, paused, completed;
    char url[2048], endThumb[1024];
    long long offset, base, t0;    /* position = base, plus the time since t0 while playing */
    Media media;
    int audio, subtitle, subVisible;
    float subDelay;
    Cue *cues;
    int cueCount, shown;    /* shown: the cue on screen, -1 for none */
    struct Player *next;
} Player;

static JavaVM *vm;
static Player *players;    /* every player made so far; a released one is used again */
static pthread_mutex_t table = PTHREAD_MUTEX_INITIALIZER;
static int thumbW = 140, thumbH = 105;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

static Player *find(JNIEnv *env, jobject thiz) {
    Player *free_slot = NULL, *p = NULL;
    pthread_mutex_lock(&table);
    for (Player *q = players; q && !p; q = q->next) {
        if (q->used && (*env)->IsSameObject(env, q->player, thiz)) p = q;
        else if (!q->used && !free_slot) free_slot = q;
    }
    if (!p && !free_slot && (free_slot = calloc(1, sizeof *free_slot)) != NULL) {
        free_slot->next = players;
        players = free_slot;
    }
    if (!p && free_slot) {
        Player *next = free_slot->next;
        p = free_slot;
        memset(p, 0, sizeof *p);
        p->next = next;
        p->used = 1;
        p->player = (*env)->NewGlobalRef(env, thiz);
        p->cls = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, thiz));
        p->subVisible = 1;
        p->shown = -1;
        pthread_mutex_init(&p->lock, NULL);
        pthread_cond_init(&p->wake, NULL);
    }
    pthread_mutex_unlock(&table);
    return p;
}

/* text is read as UTF-8 by new String(bytes, "UTF-8") */
static void post(JNIEnv *env, Player *p, int what, int arg1, const char *text) {
    jobject s = NULL;
    (*env)->PushLocalFrame(env, 8);
    if (text) {
        jclass sc = (*env)->FindClass(env, "java/lang/String");
        jbyteArray bytes = (*env)->NewByteArray(env, (jsize) strlen(text));
        (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) strlen(text), (const jbyte *) text);
        s = (*env)->NewObject(env, sc, (*env)->GetMethodID(env, sc, "<init>", "([BLjava/lang/String;)V"), bytes,
                              (*env)->NewStringUTF(env, "UTF-8"));
    }
    (*env)->CallStaticVoidMethod(env, p->cls, (*env)->GetStaticMethodID(env, p->cls, "postEventFromNative",
                                 "(Ljava/lang/Object;IILjava/lang/Object;)V"), p->player, what, arg1, s);
    (*env)->PopLocalFrame(env, NULL);
}

static long long position(Player *p) {
    long long pos = p->base + (p->opened && !p->paused ? now_ms() - p->t0 : 0);
    return pos > p->media.duration ? p->media.duration : pos;
}

/* The cue at the position, -1 for none; *next gets the position where that changes. */
static int cue_at(Player *p, long long pos, long long *next) {
    *next = p->media.duration;
    for (int i = 0; i < p->cueCount; i++) {
        if (pos >= p->cues[i].from && pos < p->cues[i].to) { *next = p->cues[i].to; return i; }
        if (p->cues[i].from > pos && p->cues[i].from < *next) *next = p->cues[i].from;
    }
    return -1;
}

/* Opens the source, reports size and start, then sleeps until the end of the media or the next
 * subtitle cue, waking on pause, seek and stop; it reports each cue's text ("" when it ends) and
 * at the end completion. */
static void *play(void *arg) {
    Player *p = arg;
    JNIEnv *env;
    Media m;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    if (read_media(p->url, &m) != 0) {
        post(env, p, MEDIA_ERROR, 0, NULL);
        (*vm)->DetachCurrentThread(vm);
        return NULL;
    }
    pthread_mutex_lock(&p->lock);
    p->media = m;
    p->base = p->offset < m.duration ? p->offset : 0;
    p->t0 = now_ms();
    p->opened = 1;
    pthread_mutex_unlock(&p->lock);
    post(env, p, MEDIA_SET_VIDEO_SIZE, m.width, NULL);
    post(env, p, MEDIA_PLAYBACK_START, 0, NULL);
    pthread_mutex_lock(&p->lock);
    while (p->running) {
        long long pos = position(p), next;
        int cue = cue_at(p, pos, &next);
        long long left = next - pos;
        if (cue != p->shown && p->subVisible) {
            char text[sizeof p->cues[0].text] = "";
            if (cue >= 0) memcpy(text, p->cues[cue].text, sizeof text);
            p->shown = cue;
            pthread_mutex_unlock(&p->lock);
            post(env, p, MEDIA_UPDATE_SUBTITLE, 0, text);
            pthread_mutex_lock(&p->lock);
        } else if (!p->paused && pos >= p->media.duration) {
            p->base = p->media.duration;
            p->paused = p->completed = 1;
            pthread_mutex_unlock(&p->lock);
            post(env, p, MEDIA_PLAYBACK_COMPLETE, 0, NULL);
            pthread_mutex_lock(&p->lock);
        } else if (p->paused) {
            pthread_cond_wait(&p->wake, &p->lock);
        } else {
            struct timespec t;
            clock_gettime(CLOCK_REALTIME, &t);
            left += t.tv_nsec / 1000000;
            t.tv_sec += left / 1000;
            t.tv_nsec = (left % 1000) * 1000000;
            pthread_cond_timedwait(&p->wake, &p->lock, &t);
        }
    }
    pthread_mutex_unlock(&p->lock);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void halt(Player *p) {
    pthread_mutex_lock(&p->lock);
    int was = p->running;
    p->running = 0;
    pthread_cond_signal(&p->wake);
    pthread_mutex_unlock(&p->lock);
    if (was) pthread_join(p->thread, NULL);
    if (p->endThumb[0] && p->opened) write_image(p->endThumb, thumbW, thumbH);
    p->opened = 0;
}

/* toggles pause, as CorePlayer's start and pause both call ntPause */
static void toggle(JNIEnv *env, Player *p) {
    pthread_mutex_lock(&p->lock);
    int ok = p->opened && !p->completed;
    if (ok) {
        p->base = position(p);
        p->t0 = now_ms();
        p->paused = !p->paused;
        pthread_cond_signal(&p->wake);
    }
    int paused = p->paused;
    pthread_mutex_unlock(&p->lock);
    if (ok) post(env, p, paused ? MEDIA_PLAYBACK_PAUSED : MEDIA_PLAYBACK_RESUME, 0, NULL);
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_cn_pellador_player_CorePlayer_##name
#define SELF Player *p = find(env, thiz)

FN(void, nativeInit)(JNIEnv *env, jclass c, jobject weak) {}
FN(void, ntSetThumbSize)(JNIEnv *env, jclass c, jint w, jint h) { thumbW = w; thumbH = h; }

/* MeidaInfo's duration is in seconds: the app stores it as a video's runtime text, read as seconds. */
FN(void, ntExtractMeidaInfo)(JNIEnv *env, jclass c, jstring path, jobject info) {
    Media m;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    read_media(s, &m);
    (*env)->ReleaseStringUTFChars(env, path, s);
    jclass ic = (*env)->GetObjectClass(env, info);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, ic, "duration", "I"), (jint) (m.duration / 1000));
    (*env)->SetLongField(env, info, (*env)->GetFieldID(env, ic, "filesize", "J"), m.size > 0 ? m.size : 0);
    (*env)->SetShortField(env, info, (*env)->GetFieldID(env, ic, "videoWidth", "S"), (jshort) m.width);
    (*env)->SetShortField(env, info, (*env)->GetFieldID(env, ic, "videoHeight", "S"), (jshort) m.height);
}

/* -1 when the video can't be read, else 0 with the picture written to savePath */
FN(jint, ntExtractThumb)(JNIEnv *env, jclass c, jstring video, jstring save, jint ms) {
    Media m;
    const char *v = (*env)->GetStringUTFChars(env, video, NULL), *o = (*env)->GetStringUTFChars(env, save, NULL);
    int r = read_media(v, &m) == 0 ? write_image(o, thumbW, thumbH) : -1;
    (*env)->ReleaseStringUTFChars(env, video, v);
    (*env)->ReleaseStringUTFChars(env, save, o);
    return r;
}

FN(void, ntSetDataSource)(JNIEnv *env, jobject thiz, jstring url, jlong offset) {
    SELF;
    const char *s = (*env)->GetStringUTFChars(env, url, NULL);
    halt(p);
    snprintf(p->url, sizeof p->url, "%s", s);
    p->offset = offset;
    p->paused = p->completed = 0;
    (*env)->ReleaseStringUTFChars(env, url, s);
}

FN(jboolean, ntStart)(JNIEnv *env, jobject thiz) {
    SELF;
    if (p->running) {
        if (p->paused) toggle(env, p);
        return JNI_TRUE;
    }
    if (!p->url[0]) return JNI_FALSE;
    p->running = 1;
    return pthread_create(&p->thread, NULL, play, p) == 0;
}

FN(void, ntPause)(JNIEnv *env, jobject thiz) { SELF; toggle(env, p); }

FN(void, ntSeekTo)(JNIEnv *env, jobject thiz, jlong ms) {
    SELF;
    pthread_mutex_lock(&p->lock);
    int ok = p->opened;
    if (ok) {
        p->base = ms < 0 ? 0 : ms > p->media.duration ? p->media.duration : ms;
        p->t0 = now_ms();
        if (p->completed && p->base < p->media.duration) p->completed = p->paused = 0;
        pthread_cond_signal(&p->wake);
    }
    pthread_mutex_unlock(&p->lock);
    if (ok) post(env, p, MEDIA_SEEK_COMPLETE, 0, NULL);
}

FN(void, ntStop)(JNIEnv *env, jobject thiz) {
    SELF;
    pthread_mutex_lock(&p->lock);
    p->base = position(p);
    pthread_mutex_unlock(&p->lock);
    halt(p);
    post(env, p, MEDIA_PLAYBACK_STOPED, 0, NULL);
}

FN(void, ntReset)(JNIEnv *env, jobject thiz) {
    SELF;
    halt(p);
    p->url[0] = 0;
    p->base = p->offset = 0;
    p->paused = p->completed = 0;
}

FN(void, ntRelease)(JNIEnv *env, jobject thiz) {
    SELF;
    halt(p);
    pthread_mutex_lock(&table);
    (*env)->DeleteGlobalRef(env, p->player);
    (*env)->DeleteGlobalRef(env, p->cls);
    pthread_mutex_destroy(&p->lock);
    pthread_cond_destroy(&p->wake);
    free(p->cues);
    p->used = 0;
    pthread_mutex_unlock(&table);
}

FN(jboolean, ntIsPaused)(JNIEnv *env, jobject thiz) { SELF; return p->paused; }

FN(jlong, ntGetCurrentPosition)(JNIEnv *env, jobject thiz) {
    SELF;
    pthread_mutex_lock(&p->lock);
    long long pos = position(p);
    pthread_mutex_unlock(&p->lock);
    return pos;
}

FN(jlong, ntGetDuration)(JNIEnv *env, jobject thiz) { SELF; return p->media.duration; }
FN(jint, ntGetVideoWidth)(JNIEnv *env, jobject thiz) { SELF; return p->media.width; }
FN(jint, ntGetVideoHeight)(JNIEnv *env, jobject thiz) { SELF; return p->media.height; }

/* the whole file counts as read once it is open; no speed is measured */
FN(jint, ntGetCacheLevel)(JNIEnv *env, jobject thiz) { SELF; return p->opened ? 100 : 0; }
FN(jint, ntGetReadSpeed)(JNIEnv *env, jobject thiz) { return -1; }

static jstring lang(JNIEnv *env, char (*langs)[4], int count, int i) {
    return i >= 0 && i < count ? (*env)->NewStringUTF(env, langs[i]) : NULL;
}

FN(jint, ntGetAudioStreamCount)(JNIEnv *env, jobject thiz) { SELF; return p->media.audio; }
FN(jint, ntGetAudioStream)(JNIEnv *env, jobject thiz) { SELF; return p->audio; }
FN(void, ntSetAudioStream)(JNIEnv *env, jobject thiz, jint i) { SELF; if (i >= 0 && i < p->media.audio) p->audio = i; }
FN(jstring, ntGetAudioStreamName)(JNIEnv *env, jobject thiz, jint i) { SELF; return lang(env, p->media.audioLang, p->media.audio, i); }

FN(jint, ntGetSubtitleCount)(JNIEnv *env, jobject thiz) { SELF; return p->media.subs; }
FN(jint, ntGetSubtitle)(JNIEnv *env, jobject thiz) { SELF; return p->subtitle; }
FN(void, ntSetSubtitle)(JNIEnv *env, jobject thiz, jint i) { SELF; if (i >= 0 && i < p->media.subs) p->subtitle = i; }
FN(jstring, ntGetSubtitleName)(JNIEnv *env, jobject thiz, jint i) { SELF; return lang(env, p->media.subLang, p->media.subs, i); }
FN(jboolean, ntGetSubtitleVisible)(JNIEnv *env, jobject thiz) { SELF; return p->subVisible; }
FN(void, ntSetSubtitleVisible)(JNIEnv *env, jobject thiz, jboolean v) {
    SELF;
    pthread_mutex_lock(&p->lock);
    p->subVisible = v;
    p->shown = -1;
    pthread_cond_signal(&p->wake);
    pthread_mutex_unlock(&p->lock);
}
FN(void, ntSetSubTitleDelay)(JNIEnv *env, jobject thiz, jfloat d) { SELF; p->subDelay = d; }

/* An external subtitle file is an SRT file; its cues are shown from the next wake on. */
FN(jboolean, ntSetSubtitleFile)(JNIEnv *env, jobject thiz, jstring path) {
    SELF;
    Cue *cues;
    jstring cs = (jstring) (*env)->GetObjectField(env, thiz,
            (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "charSet", "Ljava/lang/String;"));
    const char *s = (*env)->GetStringUTFChars(env, path, NULL), *c = cs ? (*env)->GetStringUTFChars(env, cs, NULL) : "UTF-8";
    int n = load_srt(s, c, &cues);
    (*env)->ReleaseStringUTFChars(env, path, s);
    if (cs) (*env)->ReleaseStringUTFChars(env, cs, c);
    if (n < 0) return JNI_FALSE;
    pthread_mutex_lock(&p->lock);
    free(p->cues);
    p->cues = cues;
    p->cueCount = n;
    p->shown = -1;
    pthread_cond_signal(&p->wake);
    pthread_mutex_unlock(&p->lock);
    return JNI_TRUE;
}

FN(void, ntSetPlayEndThumb)(JNIEnv *env, jobject thiz, jstring path) {
    SELF;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(p->endThumb, sizeof p->endThumb, "%s", s);
    (*env)->ReleaseStringUTFChars(env, path, s);
}

/* writes the frame on screen (a grey picture of the video's size) and reports the screenshot */
FN(jboolean, ntGetCurrentFrame)(JNIEnv *env, jobject thiz, jstring path) {
    SELF;
    if (!p->opened) return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = write_image(s, p->media.width, p->media.height) == 0;
    (*env)->ReleaseStringUTFChars(env, path, s);
    if (ok) post(env, p, MEDIA_SCREENSHOT, 0, NULL);
    return ok;
}

FN(void, ntSetVideoSurface)(JNIEnv *env, jobject thiz, jobject surface) {}

/* Converting: the stand-in's converted stream is the source itself, reported as started. */
FN(jboolean, ntInitConvert)(JNIEnv *env, jobject thiz, jstring path) {
    SELF;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    Media m;
    int ok = read_media(s, &m) == 0;
    post(env, p, MEDIA_PLAYBACK_START, 0, ok ? s : "");
    (*env)->ReleaseStringUTFChars(env, path, s);
    return ok;
}
FN(jboolean, ntExtPlayerPrepareSeek)(JNIEnv *env, jobject thiz, jint s) { return JNI_TRUE; }
FN(void, ntExtPlayerSyncTime)(JNIEnv *env, jobject thiz, jint t) {}
FN(void, ntExtPlayerTellVideoSize)(JNIEnv *env, jobject thiz, jint w, jint h) {}
