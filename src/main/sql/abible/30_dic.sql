-- Word and name dictionaries (DicWordMain/DicWordDisp, DicManMain/DicManDisp): sample rows, the project's own wording.
-- dicword: code, English word (spoken in US English), Korean meaning.
CREATE TABLE dicword (code INTEGER PRIMARY KEY, word TEXT, mean TEXT);
INSERT INTO dicword (word, mean) VALUES
 ('abide', '머무르다, 거하다'),
 ('covenant', '언약, 계약'),
 ('faith', '믿음, 신앙'),
 ('glory', '영광'),
 ('grace', '은혜'),
 ('gracious', '은혜로운, 자비로운'),
 ('mercy', '자비, 긍휼'),
 ('redeem', '구속하다, 되찾다'),
 ('righteous', '의로운'),
 ('shepherd', '목자');
-- dicman: code, Korean name (item), English name (eng, spoken), kind [dif], meaning (means), notes (cont).
CREATE TABLE dicman (code INTEGER PRIMARY KEY, item TEXT, eng TEXT, dif TEXT, means TEXT, cont TEXT);
INSERT INTO dicman (item, eng, dif, means, cont) VALUES
 ('다윗', 'David', '인명', '사랑받는 자', '이스라엘의 둘째 왕. 목동 출신으로 시편의 많은 노래를 지었다.'),
 ('모세', 'Moses', '인명', '물에서 건져냄', '이스라엘 백성을 이끌고 이집트를 나온 지도자.'),
 ('베들레헴', 'Bethlehem', '지명', '떡집', '유다 땅의 작은 성읍. 다윗의 고향.'),
 ('베드로', 'Peter', '인명', '반석', '갈릴리 어부 출신의 예수님의 제자.'),
 ('아담', 'Adam', '인명', '사람, 흙', '하나님이 처음 지으신 사람.'),
 ('아브라함', 'Abraham', '인명', '많은 무리의 아버지', '믿음의 조상. 본래 이름은 아브람.'),
 ('아브람', 'Abram', '인명', '높은 아버지', '아브라함의 본래 이름.'),
 ('예루살렘', 'Jerusalem', '지명', '평화의 기초', '다윗이 도읍으로 삼은 성. 성전이 있던 곳.');
