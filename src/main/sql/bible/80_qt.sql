-- Meditation notes (QuietTime, qtDisp, qtList): notes filed in year-month groups; both start empty.
CREATE TABLE quietTime (id INTEGER PRIMARY KEY, subject TEXT, content TEXT, rdate TEXT, groupno INTEGER);
CREATE TABLE qgroup (id INTEGER PRIMARY KEY, groupname TEXT);
-- Daily subject (BbySubjectDisp picks an id in 0..1468): each row a reference "<Korean abbreviation><chapter>:<verse>"
-- or "...:<verse>-<verse>" in the sample chapters below; code1/code2 a subject category and topic number.
CREATE TABLE bibleBySubject (id INTEGER PRIMARY KEY, code1 INTEGER, code2 INTEGER, content TEXT);
INSERT INTO bibleBySubject (id, code1, code2, content)
 WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 1468),
 v AS (SELECT row_number() OVER (ORDER BY id) - 1 AS k, rtrim(bibhname, '0123456789:') AS book, chapterno AS ch,
              CAST(substr(bibhname, instr(bibhname, ':') + 1) AS INTEGER) AS verse,
              (SELECT count(*) FROM bibhrv c WHERE c.bookno = h.bookno AND c.chapterno = h.chapterno) AS last
       FROM bibhrv h WHERE (bookno, chapterno) IN (VALUES (1, 1), (1, 2), (1, 3), (2, 20), (19, 1), (19, 23), (19, 119),
                                                         (40, 5), (43, 1), (43, 3), (66, 22))),
 total AS (SELECT count(*) AS t FROM v)
 SELECT i, i % 15 + 1, i / 15 % 3 + 1, book || ch || ':' || verse
        || CASE WHEN min(verse + i / t, last) > verse THEN '-' || min(verse + i / t, last) ELSE '' END
 FROM n, total JOIN v ON v.k = i % t ORDER BY i;
