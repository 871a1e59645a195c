-- Whole-Bible audio download lists: filesize (Korean, NewsService) and efilesize (English, NewsServiceEng).
-- One row a chapter file on the stand-in audio hosts (stubs/data/downloads.example, www.biblesite.example);
-- size is that file's byte count; down turns 1 once the file is on the SD card.
CREATE TABLE filesize (id INTEGER PRIMARY KEY, bookno TEXT, filename TEXT, size INTEGER, down INTEGER);
CREATE TABLE efilesize (id INTEGER PRIMARY KEY, bookno TEXT, filename TEXT, size INTEGER, down INTEGER);
INSERT INTO filesize (bookno, filename, size, down) VALUES
 ('01', '01.mp3', 36, 0),
 ('01', '02.mp3', 36, 0),
 ('01', '03.mp3', 36, 0),
 ('02', '20.mp3', 36, 0),
 ('19', '001.mp3', 37, 0),
 ('19', '023.mp3', 37, 0),
 ('19', '119.mp3', 37, 0),
 ('40', '05.mp3', 36, 0),
 ('43', '01.mp3', 36, 0),
 ('43', '03.mp3', 36, 0),
 ('66', '22.mp3', 36, 0);
INSERT INTO efilesize (bookno, filename, size, down) VALUES
 ('01', '01.mp3', 36, 0),
 ('01', '02.mp3', 36, 0),
 ('01', '03.mp3', 36, 0),
 ('02', '20.mp3', 36, 0),
 ('19', '001.mp3', 37, 0),
 ('19', '023.mp3', 37, 0),
 ('19', '119.mp3', 37, 0),
 ('40', '05.mp3', 36, 0),
 ('43', '01.mp3', 36, 0),
 ('43', '03.mp3', 36, 0),
 ('66', '22.mp3', 36, 0);
