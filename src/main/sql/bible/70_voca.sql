-- Vocabulary: word groups (vgroup) and their words (vocabulary). Column order as the code reads by position:
-- id, word, content, memo, sound, groupno, then nivid (bibniv.bibid of the verse the word came from), recordok
-- (1 = memorized), opt1 (pronunciation), opt2 (example sentence, shown when there is no verse).
CREATE TABLE vgroup (id INTEGER PRIMARY KEY, groupname TEXT);
CREATE TABLE vocabulary (id INTEGER PRIMARY KEY, word TEXT, content TEXT, memo TEXT, sound TEXT, groupno INTEGER,
 nivid INTEGER, recordok INTEGER, opt1 TEXT, opt2 TEXT);
INSERT INTO vgroup (id, groupname) VALUES (1, '창세기'), (2, '시편'), (3, '기본');
INSERT INTO vocabulary (word, content, memo, groupno, nivid, recordok, opt1, opt2) VALUES
 ('beginning', '처음, 시작', '창세기 첫 절의 첫 단어', 1, 1001001, 0, '[biginiŋ]', NULL),
 ('created', '창조하였다', 'create의 과거형', 1, 1001001, 0, '[krieitid]', NULL),
 ('light', '빛', '첫째 날에 생긴 것', 1, 1001003, 0, '[lait]', NULL),
 ('darkness', '어둠', '빛과 나뉜 것', 1, 1001004, 0, '[da:rknis]', NULL),
 ('shepherd', '목자', '양을 돌보는 사람', 2, 19023001, 0, '[ʃepərd]', NULL),
 ('pastures', '풀밭, 목초지', 'pasture의 복수형', 2, 19023002, 0, '[pæstʃərz]', NULL),
 ('still', '잔잔한, 고요한', '움직임이 없는 물', 2, 19023002, 0, '[stil]', NULL),
 ('grace', '은혜', '값없이 받는 호의', 3, NULL, 0, '[greis]', 'We are saved by grace.'),
 ('faith', '믿음', '보이지 않는 것을 믿는 것', 3, NULL, 0, '[feiθ]', 'Faith comes from hearing.'),
 ('prayer', '기도', '하나님께 드리는 말', 3, NULL, 0, '[prɛər]', 'He went up the hill for prayer.');
