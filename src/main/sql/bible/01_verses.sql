-- Korean (bibhrv) and English (bibniv) verse tables: every verse of ../books.sql, the project's own short wording.
-- Verse labels "<book abbreviation><chapter>:<verse>": Korean abbreviations in bibhrv, English codes in bibniv;
-- sndpos is the verse's start in the chapter's audio, [mm:ss.cc]; bibid is bbcccvvv.
CREATE TABLE bibhrv (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, bookno INTEGER, chapterno INTEGER, sndpos TEXT);
CREATE TABLE bibniv (id INTEGER PRIMARY KEY, bibhname TEXT, hrv TEXT, sndpos TEXT, bookno INTEGER, chapterno INTEGER, bibid INTEGER);
INSERT INTO bibhrv (bibhname, hrv, bookno, chapterno, sndpos)
 SELECT kshort || chapterno || ':' || v, kname || ' ' || chapterno || '장 ' || v || '절 말씀입니다.', bookno, chapterno, pos
 FROM verse ORDER BY bookno, chapterno, v;
INSERT INTO bibniv (bibhname, hrv, sndpos, bookno, chapterno, bibid)
 SELECT ecode || chapterno || ':' || v, 'This is the word of ' || ename || ' chapter ' || chapterno || ' verse ' || v || '.',
        pos, bookno, chapterno, bookno * 1000000 + chapterno * 1000 + v
 FROM verse ORDER BY bookno, chapterno, v;
